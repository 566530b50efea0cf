/*
 * Describes a select query as plain data: selected field names, a select-all flag, source entity
 * classes, left, right and inner join lists, and a typed condition. Lombok generates the
 * accessors, toString and a builder, and the all-args constructor is package-private, so outside
 * code builds instances through the builder.
 */
package com.github.telnero.crud.structure;

import java.util.List;
import java.util.Set;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Deprecated
@Getter
@Setter
@ToString
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
public class Select<E> {

	private List<String> fields;

	private Boolean isSelectAllFields;

	private Set<Class<?>> from;

	private List<LeftJoin> leftJoin;

	private List<RightJoin> rightJoin;

	private List<Join> join;

	private Condition<E> condition;

	public Select<E> leftJoin(LeftJoin... leftJoins) {
		return this;
	}

	public Select<E> from(Class<?>... table) {
		return this;
	}

	public Select<E> where(Condition<?>... conditions) {
		return this;
	}

	public Select<E> where(Pair<Class<?>, String> key, Pair<Class<?>, String> value) {
		return this;
	}

	public Select<E> value(Object... value) {
		return this;
	}

}

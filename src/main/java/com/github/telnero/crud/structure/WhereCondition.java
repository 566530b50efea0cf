/*
 * Builds a where clause whose expressions can compare fields of two entities, appending Where
 * entries to the list kept by AbstractCondition as the mixed-in condition interfaces and the
 * group, and, or methods are called. The second entity is instantiated from a class or passed
 * through EntityUtil.copy from an object, and its field types are read by reflection each time it
 * is set, so fieldTypes2 follows entity2. Entries are recorded in call order, so brackets and join
 * keywords land exactly where they are invoked.
 */
package com.github.telnero.crud.structure;

import com.github.telnero.crud.condition.Diy2;
import com.github.telnero.crud.condition.EqualTo2;
import com.github.telnero.crud.condition.GreaterThan2;
import com.github.telnero.crud.condition.GreaterThanOrEqualTo2;
import com.github.telnero.crud.condition.LessThan2;
import com.github.telnero.crud.condition.LessThanOrEqualTo2;
import com.github.telnero.crud.condition.NotEqualTo2;
import com.github.telnero.crud.util.EntityUtil;
import com.github.telnero.crud.util.ReflectionUtil;

import java.util.List;
import java.util.function.Consumer;

import lombok.Getter;
import lombok.ToString;

/**
 * 带连接字段的表达式
 */
@Getter
@ToString
public class WhereCondition extends AbstractCondition<Object, WhereCondition>
		implements DefaultCondition<WhereCondition>, EqualTo2<WhereCondition>, Diy2<WhereCondition>,
		GreaterThan2<WhereCondition>, GreaterThanOrEqualTo2<WhereCondition>, LessThan2<WhereCondition>, LessThanOrEqualTo2<WhereCondition>,
		NotEqualTo2<WhereCondition> {

	/** 第二个对象 */
	private Object entity2;
	
	/** 第二个对象的字段 */
	private List<Pair<String, Class>> fieldTypes2;
	
	/**
	 * Single-entity constructors leave entity2 and fieldTypes2 null.
	 */
	public WhereCondition(Class<?> eClass) {
		super(eClass);
	}
	
	public WhereCondition(Class<?> eClass, Class<?> eClass2) {
		super(eClass);
		this.entity2 = EntityUtil.instance(eClass2);
		fieldTypes2 = ReflectionUtil.getAllFieldTypes(entity2, false, null);
	}
	
	public WhereCondition(Object entity) {
		super(entity);
	}
	
	public WhereCondition(Object entity, Object entity2) {
		super(entity);
		this.entity2 = EntityUtil.copy(entity2);
		fieldTypes2 = ReflectionUtil.getAllFieldTypes(this.entity2, false, null);
	}
	
	public WhereCondition(WhereCondition condition) {
		super(condition);
	}
	
	public static <E> Builder<E> builder() {
		return new Builder<>();
	}

	public static <E> Builder<E> builder(Class<E> eClass) {
		return new Builder<>(eClass);
	}
	
	public static <E> Builder<E> builder(Class<E> eClass, Class<?> eClass2) {
		return new Builder<>(eClass, eClass2);
	}

	public static <E> Builder<E> builder(E entity) {
		return new Builder<>(entity);
	}
	
	public static <E> Builder<E> builder(E entity, Object entity2) {
		return new Builder<>(entity, entity2);
	}
	
	/**
	 * Replaces both entities, and fieldTypes2 is recomputed so it matches the new second entity.
	 */
	public WhereCondition entity(Object entity, Object entity2) {
		super.entity(entity);
		this.entity2 = EntityUtil.copy(entity2);
		fieldTypes2 = ReflectionUtil.getAllFieldTypes(this.entity2, false, null);
		return this;
	}
	
	/**
	 * Changes only the first entity; any second entity and its field types stay as they were.
	 */
	public WhereCondition entity(Class<?> eClass) {
		return super.entity(eClass);
	}
	
	public WhereCondition entity(Class<?> eClass, Class<?> eClass2) {
		super.entity(eClass);
		this.entity2 = EntityUtil.instance(eClass2);
		fieldTypes2 = ReflectionUtil.getAllFieldTypes(entity2, false, null);
		return this;
	}
	
	@Override
	public List<Where> getWhereList() {
		return getWheres();
	}

	@Override
	public List<Pair<String, Class>> getFieldTypeList() {
		return getFieldTypes();
	}

	@Override
	public List<Pair<String, Class>> getFieldTypes2() {
		return fieldTypes2;
	}

	@Override
	public WhereCondition getCondition() {
		return this;
	}

	@Override
	public Boolean getIsJoinByMethod() {
		return true;
	}

	/**
	 * <p>Method:       group</p>
	 * <p>Description:  括号</p>
	 * @param consumer
	 */
	public WhereCondition group(Consumer<WhereCondition> consumer) {
		// The opening bracket, the consumer's entries and the closing bracket go into one shared
		// list, so nested group calls nest their brackets in call order.
		getWheres().add(Where.builder().start("(").build());
		consumer.accept(this);
		getWheres().add(Where.builder().end(")").build());
		return this;
	}
	
	/**
	 * <p>Method:       and</p>
	 * <p>Description:  并且</p>
	 * @param consumer
	 */
	public WhereCondition and(Consumer<WhereCondition> consumer) {
		// The join keyword is added only when isJoin() returns true; for example a call with
		// isJoin() false yields just "(" … ")", while one with isJoin() true yields "and", "(" …
		// ")".
		if (isJoin()) {
			getWheres().add(Where.builder().join("and").build());
		}
		return group(consumer);
	}	
	
	/**
	 * <p>Method:       or</p>
	 * <p>Description:  或者</p>
	 * @param consumer
	 */
	public WhereCondition or(Consumer<WhereCondition> consumer) {
		// Same as and, with "or" as the join keyword.
		if (isJoin()) {
			getWheres().add(Where.builder().join("or").build());
		}
		return group(consumer);
	}
	
	/**
	 * Collects one or two entities and passes both to the two-entity constructor on build.
	 */
	public static class Builder<E> {
		
		private E entity;
		
		private Object entity2;
		
		Builder() {
		}
		
		Builder(Class<E> eClass) {
			entity = EntityUtil.instance(eClass);
		}
		
		Builder(Class<E> eClass, Class<?> eClass2) {
			entity = EntityUtil.instance(eClass);
			entity2 = EntityUtil.instance(eClass2);
		}
		
		Builder(E entity) {
			this.entity = entity;
		}
		
		Builder(E entity, Object entity2) {
			this.entity = entity;
			this.entity2 = entity2;
		}
		
		public Builder entity(Class<E> eClass) {
			this.entity = EntityUtil.instance(eClass);
			return this;
		}
		
		/**
		 * Unlike the static builder(Class, Class), both classes here must share the type E.
		 */
		public Builder entity(Class<E> eClass, Class<E> eClass2) {
			this.entity = EntityUtil.instance(eClass);
			this.entity2 = EntityUtil.instance(eClass2);
			return this;
		}
		
		public Builder entity(E entity) {
			this.entity = entity;
			return this;
		}
		
		public Builder entity(E entity, Object entity2) {
			this.entity = entity;
			this.entity2 = entity2;
			return this;
		}
		
		/**
		 * entity2 may still be null here when only one entity was given, and it is passed as is to
		 * the two-entity constructor.
		 */
		public WhereCondition build() {
			return new WhereCondition(entity, entity2);
		}
		
	}

}

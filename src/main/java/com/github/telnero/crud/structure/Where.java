/*
 * One read-only where-list entry; entries may be partial, such as one holding only an opening
 * bracket, closing bracket or join keyword.
 */
package com.github.telnero.crud.structure;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

@Getter
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
public class Where {

	private String start;

	private String join;

	private String column;

	private String symbol;

	private Object value;

	private String end;
	
	private Boolean isPre;
	
	private Left left;
	
	private Right right;
	
}

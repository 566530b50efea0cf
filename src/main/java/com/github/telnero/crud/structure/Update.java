/*
 * Holds update parameters: target field names, the typed row condition and a selective-update
 * flag, with Lombok accessors and builder.
 */
package com.github.telnero.crud.structure;

import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
public class Update<E> {
	
	private List<String> fields;
	
	private Condition<E> condition;
	
	private Boolean isUpdateSelective;
	
}

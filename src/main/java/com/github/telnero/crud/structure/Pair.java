/*
 * Holds table and alias in Example's TABLE_ALIAS, and name and type in ReflectionUtil's field
 * lists; As adds a third value.
 */
package com.github.telnero.crud.structure;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Two values, equal by value.
 */
@Getter
@ToString
@EqualsAndHashCode
@AllArgsConstructor
public class Pair<F, S> {

    private F first;

    private S second;

}

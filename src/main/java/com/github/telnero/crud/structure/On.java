/*
 * An entity class and field name; LeftJoin.on turns two of these into an equality ON condition.
 */
package com.github.telnero.crud.structure;

public class On extends Pair<Class<?>, String> {

    public On(Class<?> eClass, String field) {
        super(eClass, field);
    }

    public static On of(Class<?> eClass, String field) {
        return new On(eClass, field);
    }
}

/*
 * Names the left column of a two-column comparison as an entity class and a field name;
 * CommonFunction2.checkType reads only the name.
 */
package com.github.telnero.crud.structure;

import lombok.ToString;

@ToString
public class Left extends Pair<Class<?>, String> {
    /**
     * 左侧字段
     *
     * @param eClass Entity
     * @param field  字段名称
     */
    public Left(Class<?> eClass, String field) {
        super(eClass, field);
    }

    public static Left of(Class<?> eClass, String field) {
        return new Left(eClass, field);
    }
}

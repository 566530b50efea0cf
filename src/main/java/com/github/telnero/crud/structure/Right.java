/*
 * Names the right column as an entity class and field name; its field is looked up in the second
 * entity's field types.
 */
package com.github.telnero.crud.structure;

import lombok.ToString;

@ToString
public class Right extends Pair<Class<?>, String> {
    /**
     * 右侧字段
     *
     * @param eClass Entity
     * @param field  字段名称
     */
    public Right(Class<?> eClass, String field) {
        super(eClass, field);
    }

    public static Right of(Class<?> eClass, String field) {
        return new Right(eClass, field);
    }
}

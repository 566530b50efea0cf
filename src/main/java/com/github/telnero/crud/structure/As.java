package com.github.telnero.crud.structure;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * A selected field: entity class, field name and the alias it is selected as.
 */
@Getter
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class As extends Pair<Class<?>, String> {

    /**
     * 别名
     */
    private String three;

    public As(Class<?> eClass, String field, String alias) {
        super(eClass, field);
        this.three = alias;
    }

    public static As of(Class<?> eClass, String field, String alias) {
        return new As(eClass, field, alias);
    }
}

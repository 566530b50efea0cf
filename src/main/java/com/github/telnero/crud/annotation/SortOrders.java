/*
 * Container annotation on a type or method that groups several SortOrder rules.
 */
package com.github.telnero.crud.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// 包裹 排序字段的注解
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
@Documented
public @interface SortOrders {

    // Required because it has no default; an empty array is allowed.
    SortOrder[] value();

}

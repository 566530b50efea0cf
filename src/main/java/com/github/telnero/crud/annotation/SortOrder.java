/*
 * Runtime annotation on a method or field that gives one sort rule, ascending unless set. The rule
 * applies to every class field name listed in alias.
 */
package com.github.telnero.crud.annotation;

import com.github.telnero.crud.enums.Sort;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * RUNTIME retention keeps the rule readable by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
@Documented
public @interface SortOrder {

    /**
     * 添加排序时用的 类字段名称 可以设置多个 即 都匹配同一个 sort规则
     */
    String[] alias() default {};

    /**
     * 排序规则 默认是 asc
     */
    Sort sort() default Sort.ASC;


}

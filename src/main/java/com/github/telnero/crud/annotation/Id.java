/*
 * Marks a field as the primary key and carries runtime settings for filling its value: whether it
 * is filled by hand, a sequence name, a fill method, and a handler class that defaults to
 * DefaultIdFillHandler.
 */
package com.github.telnero.crud.annotation;

import com.github.telnero.crud.enums.CustomFillIdMethod;
import com.github.telnero.crud.enums.DbType;
import com.github.telnero.crud.handler.DefaultIdFillHandler;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注主键字段
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Id {

    // Defaults to false; readable at runtime like every member here because of the RUNTIME
    // retention.
    boolean trigger() default false;

    /**
     * 是否手动填充主键
     */
    boolean isManualFill() default false;

    /**
     * 序列名称
     */
    String sequence() default "";

    /**
     * 自定义主键填充方式
     */
    CustomFillIdMethod fillMethod() default CustomFillIdMethod.NULL;

    /**
     * 主键填充器实现类
     */
    Class<? extends DefaultIdFillHandler> fillHandler() default DefaultIdFillHandler.class;

    // DbType.NULL is the default when no database type is set.
    DbType dbType() default DbType.NULL;

}

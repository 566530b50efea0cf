package com.github.telnero.crud.util;

import com.github.telnero.crud.interceptor.DefaultMybatisInterceptor;

/**
 * 数据库类型
 */
public final class TypeUtils {

    /**
     * The plugin's property dbType, e.g. "postgresql"; null when none was set.
     */
    public static String dbType() {
        return DefaultMybatisInterceptor.getDbType();
    }

    private TypeUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}

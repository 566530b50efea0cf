package com.github.telnero.crud.enums;

/**
 * 数据库类型; only the default that Id names.
 */
public enum DbType {
    NULL
}

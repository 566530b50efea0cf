package com.github.telnero.crud.enums;

/**
 * 自定义主键填充方式; only the default that Id names.
 */
public enum CustomFillIdMethod {
    NULL
}

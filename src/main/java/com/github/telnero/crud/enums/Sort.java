/*
 * Direction written after a sort name in the order by, e.g. "create_time asc".
 */
package com.github.telnero.crud.enums;

/**
 * 排序方式
 */
public enum Sort {
    ASC, DESC
}

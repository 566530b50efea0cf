package com.github.telnero.crud.handler;

/**
 * 主键填充器; named by Id as its default, declares no members.
 */
public interface DefaultIdFillHandler {
}

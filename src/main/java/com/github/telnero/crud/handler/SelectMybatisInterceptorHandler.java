package com.github.telnero.crud.handler;

/**
 * Run before a query. Declares no members of its own; all come from
 * DefaultMybatisInterceptorHandler.
 */
public interface SelectMybatisInterceptorHandler extends DefaultMybatisInterceptorHandler {
}

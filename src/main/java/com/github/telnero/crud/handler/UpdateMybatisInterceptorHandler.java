/*
 * Declares an empty subtype of DefaultMybatisInterceptorHandler that adds no methods of its own.
 */
package com.github.telnero.crud.handler;

public interface UpdateMybatisInterceptorHandler extends DefaultMybatisInterceptorHandler {
}

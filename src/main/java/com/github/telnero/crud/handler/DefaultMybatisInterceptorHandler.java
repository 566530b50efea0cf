package com.github.telnero.crud.handler;

import org.apache.ibatis.plugin.Invocation;

/**
 * A handler that DefaultMybatisInterceptor runs before the intercepted executor call.
 */
public interface DefaultMybatisInterceptorHandler {

    void before(Invocation invocation);

}

package com.github.telnero.crud.handler;

import org.apache.ibatis.plugin.Invocation;

/**
 * Registered with the plugin, it turns on the escaping of '/', '_' and '%' in like values
 * (CommonFunction.handleLikeEscape). It changes no SQL at run time.
 */
public class LikeEscapeHandler implements DefaultMybatisInterceptorHandler {

    @Override
    public void before(Invocation invocation) {
    }

}

/*
 * Runs the registered handlers before MyBatis executor calls: update handlers before update calls
 * (the executor's path for insert, update and delete), select handlers before queries. The handler
 * list and dbType are static, so the plugin constructed last and the last setProperties call apply
 * to every instance. Queries always go on in their six-argument form. Handlers can therefore read
 * or replace the BoundSql at index 5, and the cache key is computed only after they run.
 */
package com.github.telnero.crud.interceptor;

import com.github.telnero.crud.handler.DefaultMybatisInterceptorHandler;
import com.github.telnero.crud.handler.SelectMybatisInterceptorHandler;
import com.github.telnero.crud.handler.UpdateMybatisInterceptorHandler;
import lombok.Getter;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.apache.ibatis.cache.CacheKey;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;
import org.springframework.util.ReflectionUtils;

/**
 * The MyBatis plugin: runs each select handler before a query and each update handler before an
 * insert, update or delete.
 */
@Intercepts({
        @Signature(type = Executor.class, method = "query", args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class}),
        @Signature(type = Executor.class, method = "query", args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class, CacheKey.class, BoundSql.class}),
        @Signature(type = Executor.class, method = "update", args = {MappedStatement.class, Object.class})
})
public class DefaultMybatisInterceptor implements Interceptor {

    // Resolved once and used to rebuild a four-argument query as the six-argument one.
    private static final Method QUERY_WITH_BOUND_SQL = ReflectionUtils.findMethod(Executor.class, "query", MappedStatement.class,
            Object.class, RowBounds.class, ResultHandler.class, CacheKey.class, BoundSql.class);

    /**
     * The handlers of the plugin last created.
     */
    @Getter
    private static List<DefaultMybatisInterceptorHandler> pluginHandlers = Arrays.asList();

    /**
     * The plugin property dbType, e.g. "postgresql".
     */
    @Getter
    private static String dbType;

    public DefaultMybatisInterceptor(DefaultMybatisInterceptorHandler... handlers) {
        pluginHandlers = Arrays.asList(handlers);
    }

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        if ("update".equals(invocation.getMethod().getName())) {
            runHandlers(UpdateMybatisInterceptorHandler.class, invocation);
            return invocation.proceed();
        }
        Executor executor = (Executor) invocation.getTarget();
        Object[] args = invocation.getArgs();
        MappedStatement ms = (MappedStatement) args[0];
        // A mapper call carries no BoundSql: the query runs in the form that does, so the SQL the
        // handlers leave in it is the SQL that reaches the database.
        if (args.length == 4) {
            // Index 4 stays null for now; the cache key is built after the handlers, from whatever
            // BoundSql they leave in the shared array.
            args = new Object[]{ms, args[1], args[2], args[3], null, ms.getBoundSql(args[1])};
            invocation = new Invocation(executor, QUERY_WITH_BOUND_SQL, args);
        }
        runHandlers(SelectMybatisInterceptorHandler.class, invocation);
        // The key includes the BoundSql, so computing it here means SQL changed by a handler (an
        // added order by, say) also changes the key. Two differently sorted calls then do not
        // share one cached result.
        args[4] = executor.createCacheKey(ms, args[1], (RowBounds) args[2], (BoundSql) args[5]);
        return invocation.proceed();
    }

    private void runHandlers(Class<? extends DefaultMybatisInterceptorHandler> type, Invocation invocation) {
        for (DefaultMybatisInterceptorHandler handler : pluginHandlers) {
            // A handler that implements both kinds runs for both, and handlers run in the order
            // they were passed to the constructor.
            if (type.isInstance(handler)) {
                handler.before(invocation);
            }
        }
    }

    @Override
    public void setProperties(Properties properties) {
        // A missing property sets dbType to null.
        dbType = properties.getProperty("dbType");
    }
}

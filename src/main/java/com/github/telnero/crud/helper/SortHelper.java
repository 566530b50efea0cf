/*
 * Collects requested sort orders per thread in a ThreadLocal list, which SortHandler reads and
 * clears before each intercepted select. Every set overload appends to the current list. When
 * there is no list or it is empty, a new one is started. Calls keep accumulating until clear()
 * runs.
 */
package com.github.telnero.crud.helper;

import com.github.telnero.crud.enums.Sort;
import com.github.telnero.crud.structure.OrderBy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * @Description: 排序对象
 */
public final class SortHelper {

    private static final Logger log = LoggerFactory.getLogger(SortHelper.class);

    /**
     * Holds one list per thread. get() returns that list itself, not a copy, so later readers on
     * the same thread see changes made through it until clear().
     */
    private static final ThreadLocal<List<OrderBy>> contextHolder = new ThreadLocal<>();

    /**
     * 追加排序字段
     *
     * @param orderBys 排序内容
     */
    public static void set(List<OrderBy> orderBys) {
        List<OrderBy> orderByList = CollectionUtils.isEmpty(get()) ? new ArrayList<>() : get();
        orderByList.addAll(orderBys);
        contextHolder.set(orderByList);
    }

    /**
     * 追加排序字段
     *
     * @param orderBy 排序字段
     */
    public static void set(OrderBy... orderBy) {
        List<OrderBy> orderByList = CollectionUtils.isEmpty(get()) ? new ArrayList<>() : get();
        orderByList.addAll(Arrays.asList(orderBy));
        contextHolder.set(orderByList);
    }

    /**
     * 设置排序字段<br/>
     * <b>注: 主表字段为实体类字段名，附表字段为定义的alias</b>
     *
     * @param alias 字段别名
     * @param sort 排序方式
     */
    public static void set(String alias, Sort sort) {
        // A single alias is added as one OrderBy, after any already stored.
        List<OrderBy> orderBys = CollectionUtils.isEmpty(get()) ? new ArrayList<>() : get();
        orderBys.add(OrderBy.builder().alias(alias).sort(sort).build());
        contextHolder.set(orderBys);
    }

    /**
     * 设置多个排序字段<br/>
     * <b>注: 主表字段为实体类字段名，附表字段为定义的alias</b>
     *
     * @param sort 排序方式
     * @param alias 字段别名
     */
    public static void set(Sort sort, String... alias) {
        List<OrderBy> orderBys = CollectionUtils.isEmpty(get()) ? new ArrayList<>() : get();

        List<String> aliasList = Arrays.asList(alias);
        // An empty alias array returns before storing anything, leaving the thread's list
        // unchanged.
        if (CollectionUtils.isEmpty(aliasList)) {
            return;
        }

        for (String aliasName : aliasList) {
            orderBys.add(OrderBy.builder().alias(aliasName).sort(sort).build());
        }
        contextHolder.set(orderBys);
    }

    /**
     * 获取排序对象
     *
     * @return 排序对象
     */
    public static List<OrderBy> get() {
        return contextHolder.get();
    }

    /**
     * 清空排序对象
     */
    public static void clear() {
        // remove() drops the thread's entry, so the next set() starts a fresh list.
        if (contextHolder.get() != null) {
            contextHolder.remove();
        }
    }

    private SortHelper() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

}

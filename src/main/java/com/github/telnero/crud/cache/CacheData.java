package com.github.telnero.crud.cache;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * sql封装数据
 */
public class CacheData {

    /**
     * 也是通过缓存方式 以消耗内存, 提升效率  key=aBcDsvd  v = a_bc_sdfs
     */
    public static ConcurrentMap<String, String> camelAndUnderscore = new ConcurrentHashMap<>();

}

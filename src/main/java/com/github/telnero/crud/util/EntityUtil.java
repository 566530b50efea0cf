package com.github.telnero.crud.util;

import com.github.telnero.crud.structure.Pair;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.util.ReflectionUtils;

/**
 * 实体工具
 */
public final class EntityUtil {

    /**
     * A new instance through the no-argument constructor.
     */
    public static <E> E instance(Class<E> eClass) {
        try {
            return ReflectionUtils.accessibleConstructor(eClass).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("entity can not be instantiated: ".concat(eClass.getName()), e);
        }
    }

    /**
     * null gives null, a Class a new instance of it, anything else a new instance with the same
     * field values.
     */
    @SuppressWarnings("unchecked")
    public static <E> E copy(Object entity) {
        if (entity == null) {
            return null;
        }
        if (entity instanceof Class) {
            return instance((Class<E>) entity);
        }
        Object copy = instance(entity.getClass());
        ReflectionUtils.shallowCopyFieldState(entity, copy);
        return (E) copy;
    }

    public static List<String> getAllFieldName(Object entity, List<String> excludeFields) {
        return ReflectionUtil.getAllFieldTypes(entity, false, excludeFields).stream().map(Pair::getFirst).collect(Collectors.toList());
    }

    private EntityUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}

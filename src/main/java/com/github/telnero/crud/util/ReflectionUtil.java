package com.github.telnero.crud.util;

import com.github.telnero.crud.structure.Pair;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.ReflectionUtils;

/**
 * 反射工具
 */
public final class ReflectionUtil {

    public static Field findField(Class<?> clazz, String name) {
        return ReflectionUtils.findField(clazz, name);
    }

    public static void makeAccessible(Field field) {
        ReflectionUtils.makeAccessible(field);
    }

    public static void setField(Field field, Object target, Object value) {
        ReflectionUtils.setField(field, target, value);
    }

    /**
     * The field's annotation, or null where the field or the annotation is missing.
     */
    public static <A extends Annotation> A getAnnotation(Class<A> annotationType, Class<?> entityClass, String fieldName) {
        Field field = findField(entityClass, fieldName);
        return field == null ? null : field.getAnnotation(annotationType);
    }

    /**
     * (name, declared type) of the entity's fields, superclasses included; a null entity gives an
     * empty list.
     *
     * @param withStatic    whether static fields are kept
     * @param excludeFields names left out, null for none
     */
    public static List<Pair<String, Class>> getAllFieldTypes(Object entity, boolean withStatic, List<String> excludeFields) {
        List<Pair<String, Class>> fieldTypes = new ArrayList<>();
        if (entity == null) {
            return fieldTypes;
        }
        ReflectionUtils.doWithFields(entity.getClass(), field -> fieldTypes.add(new Pair<>(field.getName(), field.getType())),
                field -> (withStatic || !Modifier.isStatic(field.getModifiers()))
                        && (excludeFields == null || !excludeFields.contains(field.getName())));
        return fieldTypes;
    }

    private ReflectionUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}

/*
 * Thin static wrappers over Commons Lang and Guava string helpers. The private constructor throws,
 * so no instance can be made even by reflection.
 */
package com.github.telnero.crud.util;

import com.google.common.base.CaseFormat;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 字符串工具
 */
public final class StringUtil {

    public static boolean isNotBlank(String s) {
        return StringUtils.isNotBlank(s);
    }

    /**
     * A blank string gives "".
     */
    public static String defaultEmptyIfBlank(String s) {
        return StringUtils.defaultIfBlank(s, "");
    }

    public static String join(List<?> list, String separator) {
        return StringUtils.join(list, separator);
    }

    /**
     * from and to name Guava's CaseFormat, e.g. "LOWER_CAMEL" to "LOWER_UNDERSCORE".
     */
    public static String camelToUnderscore(String s, String from, String to) {
        // CaseFormat.valueOf throws IllegalArgumentException for a name that is not a constant.
        // For example, "userId" from LOWER_CAMEL to LOWER_UNDERSCORE gives "user_id".
        return CaseFormat.valueOf(from).to(CaseFormat.valueOf(to), s);
    }

    private StringUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}

/*
 * Adds not between conditions to a condition builder C through createWhere, passing both bounds
 * together as one two-element list.
 */
package com.github.telnero.crud.condition;

import com.github.telnero.crud.structure.CommonFunction;

import java.util.Arrays;

/**
 * 区间外条件
 */
public interface NotBetween<C> extends CommonFunction<C> {

    String SYMBOL = "not between";

    default C andNotBetween(String field, Object value1, Object value2) {
        // Arrays.asList keeps the order, value1 then value2, and keeps nulls; the first flag is
        // true, as in the other value conditions.
        return createWhere(true, "and", field, SYMBOL, Arrays.asList(value1, value2), false);
    }

    default C notBetween(String field, Object value1, Object value2) {
        return andNotBetween(field, value1, value2);
    }

    default C orNotBetween(String field, Object value1, Object value2) {
        // Same as andNotBetween, but joined with or.
        return createWhere(true, "or", field, SYMBOL, Arrays.asList(value1, value2), false);
    }

}

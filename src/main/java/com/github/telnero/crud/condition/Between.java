/*
 * Adds between conditions to a condition builder C through createWhere. Both bounds are passed as
 * one two-element list.
 */
package com.github.telnero.crud.condition;

import com.github.telnero.crud.structure.CommonFunction;

import java.util.Arrays;

/**
 * 区间条件
 */
public interface Between<C> extends CommonFunction<C> {

    String SYMBOL = "between";

    /**
     * Arrays.asList keeps the argument order, so value1 is the first bound and value2 the second;
     * nulls are kept as they are.
     */
    default C andBetween(String field, Object value1, Object value2) {
        return createWhere(true, "and", field, SYMBOL, Arrays.asList(value1, value2), false);
    }

    default C between(String field, Object value1, Object value2) {
        return andBetween(field, value1, value2);
    }

    /**
     * Same as andBetween, but the clause is joined with or.
     */
    default C orBetween(String field, Object value1, Object value2) {
        return createWhere(true, "or", field, SYMBOL, Arrays.asList(value1, value2), false);
    }


}

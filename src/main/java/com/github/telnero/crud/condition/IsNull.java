package com.github.telnero.crud.condition;

import com.github.telnero.crud.structure.CommonFunction;

/**
 * Adds is null tests to a condition builder C; with no operand, null is passed as the value and
 * the first flag is false.
 */
public interface IsNull<C> extends CommonFunction<C> {

    String SYMBOL = "is null";

    default C andNull(String field) {
        return createWhere(false, "and", field, SYMBOL, null, false);
    }

    default C isNull(String field) {
        return andNull(field);
    }

    default C orNull(String field) {
        return createWhere(false, "or", field, SYMBOL, null, false);
    }

}

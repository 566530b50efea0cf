/*
 * Adds is not null tests; they need no value, so null is passed as the value and the first flag is
 * false.
 */
package com.github.telnero.crud.condition;

import com.github.telnero.crud.structure.CommonFunction;

public interface IsNotNull<C> extends CommonFunction<C> {

    String SYMBOL = "is not null";

    default C andNotNull(String field) {
        return createWhere(false, "and", field, SYMBOL, null, false);
    }

    default C notNull(String field) {
        return andNotNull(field);
    }

    /**
     * Same test, but joined with or.
     */
    default C orNotNull(String field) {
        return createWhere(false, "or", field, SYMBOL, null, false);
    }

}

/*
 * Adds greater-than-or-equal conditions between a Left and a Right, joined with and or or; each
 * call records one clause and returns the builder.
 */
package com.github.telnero.crud.condition;

import com.github.telnero.crud.structure.CommonFunction2;
import com.github.telnero.crud.structure.Left;
import com.github.telnero.crud.structure.Right;

public interface GreaterThanOrEqualTo2<C> extends CommonFunction2<C> {

    String SYMBOL = ">=";

    /**
     * 大于等于
     */
    default C andGtEq(Left left, Right right) {
        // Has no placeholder variant, unlike the field-based GreaterThanOrEqualTo.
        return createWhere(true, "and", left, SYMBOL, right, false);
    }

    default C gtEq(Left left, Right right) {
        return andGtEq(left, right);
    }

    /**
     * 大于等于
     */
    default C orGtEq(Left left, Right right) {
        return createWhere(true, "or", left, SYMBOL, right, false);
    }

}

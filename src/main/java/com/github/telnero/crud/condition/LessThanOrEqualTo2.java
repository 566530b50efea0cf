/*
 * Adds less-than-or-equal conditions between a Left and a Right, joined with and or or; each call
 * records one clause and returns the builder.
 */
package com.github.telnero.crud.condition;

import com.github.telnero.crud.structure.CommonFunction2;
import com.github.telnero.crud.structure.Left;
import com.github.telnero.crud.structure.Right;

public interface LessThanOrEqualTo2<C> extends CommonFunction2<C> {

    String SYMBOL = "<=";

    /**
     * 小于等于
     */
    default C andLtEq(Left left, Right right) {
        // Has no placeholder variant, unlike the field-based LessThanOrEqualTo.
        return createWhere(true, "and", left, SYMBOL, right, false);
    }

    default C ltEq(Left left, Right right) {
        return andLtEq(left, right);
    }

    /**
     * 小于等于
     */
    default C orLtEq(Left left, Right right) {
        return createWhere(true, "or", left, SYMBOL, right, false);
    }

}

/*
 * Adds less-than conditions between a Left and a Right, joined with and or or; each call records
 * one clause and returns the builder.
 */
package com.github.telnero.crud.condition;

import com.github.telnero.crud.structure.CommonFunction2;
import com.github.telnero.crud.structure.Left;
import com.github.telnero.crud.structure.Right;

public interface LessThan2<C> extends CommonFunction2<C> {

    String SYMBOL = "<";

    /**
     * 小于
     */
    default C andLt(Left left, Right right) {
        // Has no placeholder variant, unlike the field-based LessThan.
        return createWhere(true, "and", left, SYMBOL, right, false);
    }

    default C lt(Left left, Right right) {
        return andLt(left, right);
    }

    /**
     * 小于
     */
    default C orLt(Left left, Right right) {
        return createWhere(true, "or", left, SYMBOL, right, false);
    }

}

package com.github.telnero.crud.condition;

import com.github.telnero.crud.structure.CommonFunction2;
import com.github.telnero.crud.structure.Left;
import com.github.telnero.crud.structure.Right;

/**
 * Adds greater-than conditions that compare a Left with a Right, joined with and or or; each call
 * records one clause and returns the builder.
 */
public interface GreaterThan2<C> extends CommonFunction2<C> {

    String SYMBOL = ">";

    /**
     * 大于
     */
    default C andGt(Left left, Right right) {
        // Has no placeholder variant, unlike GreaterThan.
        return createWhere(true, "and", left, SYMBOL, right, false);
    }

    default C gt(Left left, Right right) {
        return andGt(left, right);
    }

    /**
     * 大于
     */
    default C orGt(Left left, Right right) {
        return createWhere(true, "or", left, SYMBOL, right, false);
    }

}

/*
 * Same as Diy, but the entry compares a Left and a Right instead of a column and a value.
 */
package com.github.telnero.crud.condition;

import com.github.telnero.crud.structure.CommonFunction2;
import com.github.telnero.crud.structure.Left;
import com.github.telnero.crud.structure.Right;
import com.github.telnero.crud.structure.Where;

public interface Diy2<C> extends CommonFunction2<C> {

    default C diy(String start, String join, Left left, String symbol, Right right, String end) {

        // Left and right replace column and value; start, join and end are stored unchanged.
        getWhereList().add(Where.builder().start(start).join(join).left(left).symbol(symbol)
                .right(right).end(end).isPre(false).build());

        // Returns the owning condition for chaining.
        return getCondition();
    }

}

/*
 * Lets a caller append a fully hand-built Where entry, with free start and end text, and keep
 * chaining.
 */
package com.github.telnero.crud.condition;

import com.github.telnero.crud.structure.CommonFunction;
import com.github.telnero.crud.structure.Where;

public interface Diy<C> extends CommonFunction<C> {

    default C diy(String start, String join, String column, String symbol, Object value, String end) {

        // Every part is stored as given, with isPre set to false.
        getWhereList().add(Where.builder().start(start).join(join).column(column).symbol(symbol)
                .value(value).end(end).isPre(false).build());

        // Returns the owning condition so calls can chain.
        return getCondition();
    }


}

/*
 * Adds less-than conditions to a condition builder C through createWhere and returns the builder.
 * Each comparison comes as a value form and as a one-argument form that stores
 * preFillParmFormat(field) text instead of a value.
 */
package com.github.telnero.crud.condition;

import com.github.telnero.crud.structure.CommonFunction;

public interface LessThan<C> extends CommonFunction<C> {

    String SYMBOL = "<";

    /**
     * 小于
     */
    default C andLt(String field, Object value) {
        return createWhere(true, "and", field, SYMBOL, value, false);
    }

    /**
     * 小于 使用预填充参数占位
     */
    default C andLt(String field) {
        // The flags are the reverse of the value form: false first and true last, which marks a
        // placeholder clause.
        return createWhere(false, "and", field, SYMBOL, preFillParmFormat(field), true);
    }

    default C lt(String field, Object value) {
        return andLt(field, value);
    }

    default C lt(String field) {
        return andLt(field);
    }

    /**
     * 小于
     */
    default C orLt(String field, Object value) {
        return createWhere(true, "or", field, SYMBOL, value, false);
    }

    /**
     * 小于 使用预填充参数占位
     */
    default C orLt(String field) {
        return createWhere(false, "or", field, SYMBOL, preFillParmFormat(field), true);
    }

}

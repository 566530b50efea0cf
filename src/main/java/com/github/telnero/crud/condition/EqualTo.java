/*
 * Adds equals conditions to a condition builder C; each method records one clause through
 * createWhere and returns the builder. Every comparison has a value form and a one-argument form
 * that stores preFillParmFormat(field) text in place of a value; and or or picks the join word.
 */
package com.github.telnero.crud.condition;

import com.github.telnero.crud.structure.CommonFunction;

public interface EqualTo<C> extends CommonFunction<C> {

    String SYMBOL = "=";

    /**
     * 等于
     */
    default C andEq(String field, Object value) {
        return createWhere(true, "and", field, SYMBOL, value, false);
    }

    /**
     * 等于 使用预填充参数占位
     */
    default C andEq(String field) {
        // The placeholder form passes the first flag as false and the last flag as true, the
        // reverse of the value form.
        return createWhere(false, "and", field, SYMBOL, preFillParmFormat(field), true);
    }

    default C eq(String field, Object value) {
        return andEq(field, value);
    }

    default C eq(String field) {
        return andEq(field);
    }

    /**
     * 等于
     */
    default C orEq(String field, Object value) {
        return createWhere(true, "or", field, SYMBOL, value, false);
    }

    /**
     * 等于 使用预填充参数占位
     */
    default C orEq(String field) {
        return createWhere(false, "or", field, SYMBOL, preFillParmFormat(field), true);
    }


}

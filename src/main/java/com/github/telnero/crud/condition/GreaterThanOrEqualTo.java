/*
 * Adds greater-than-or-equal conditions to a condition builder C; each method records one clause
 * through createWhere and returns the builder. Value forms carry the given object, while
 * one-argument forms store preFillParmFormat(field) text instead.
 */
package com.github.telnero.crud.condition;

import com.github.telnero.crud.structure.CommonFunction;

public interface GreaterThanOrEqualTo<C> extends CommonFunction<C> {

    String SYMBOL = ">=";

    /**
     * 大于等于
     */
    default C andGtEq(String field, Object value) {
        return createWhere(true, "and", field, SYMBOL, value, false);
    }

    /**
     * 大于等于 使用预填充参数占位
     */
    default C andGtEq(String field) {
        // Placeholder form: first flag false and last flag true, the reverse of the value form.
        return createWhere(false, "and", field, SYMBOL, preFillParmFormat(field), true);
    }

    default C gtEq(String field, Object value) {
        return andGtEq(field, value);
    }

    default C gtEq(String field) {
        return andGtEq(field);
    }

    /**
     * 大于等于
     */
    default C orGtEq(String field, Object value) {
        return createWhere(true, "or", field, SYMBOL, value, false);
    }

    /**
     * 大于等于 使用预填充参数占位
     */
    default C orGtEq(String field) {
        return createWhere(false, "or", field, SYMBOL, preFillParmFormat(field), true);
    }

}

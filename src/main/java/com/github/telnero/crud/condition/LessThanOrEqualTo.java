/*
 * Adds less-than-or-equal conditions to a condition builder C; each method records one clause
 * through createWhere and returns the builder. Value forms carry the given object, while
 * one-argument forms store preFillParmFormat(field) text in its place.
 */
package com.github.telnero.crud.condition;

import com.github.telnero.crud.structure.CommonFunction;

public interface LessThanOrEqualTo<C> extends CommonFunction<C> {

    String SYMBOL = "<=";

    /**
     * 小于等于
     */
    default C andLtEq(String field, Object value) {
        return createWhere(true, "and", field, SYMBOL, value, false);
    }

    /**
     * 小于等于 使用预填充参数占位
     */
    default C andLtEq(String field) {
        // Placeholder form: first flag false and last flag true, the reverse of the value form.
        return createWhere(false, "and", field, SYMBOL, preFillParmFormat(field), true);
    }

    default C ltEq(String field, Object value) {
        return andLtEq(field, value);
    }

    default C ltEq(String field) {
        return andLtEq(field);
    }

    /**
     * 小于等于
     */
    default C orLtEq(String field, Object value) {
        return createWhere(true, "or", field, SYMBOL, value, false);
    }

    /**
     * 小于等于 使用预填充参数占位
     */
    default C orLtEq(String field) {
        return createWhere(false, "or", field, SYMBOL, preFillParmFormat(field), true);
    }

}

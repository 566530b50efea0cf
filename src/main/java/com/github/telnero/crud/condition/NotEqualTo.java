/*
 * Adds not-equal conditions, written with the <> operator, to a condition builder C, returning the
 * builder. Each has a value form and a one-argument form that stores preFillParmFormat(field) text
 * instead of a value.
 */
package com.github.telnero.crud.condition;

import com.github.telnero.crud.structure.CommonFunction;

public interface NotEqualTo<C> extends CommonFunction<C> {

    String SYMBOL = "<>";

    /**
     * 不等于
     */
    default C andNotEq(String field, Object value) {
        return createWhere(true, "and", field, SYMBOL, value, false);
    }

    /**
     * 不等于 使用预填充参数占位
     */
    default C andNotEq(String field) {
        // Placeholder form: first flag false and last flag true, the reverse of the value form, so
        // the clause holds placeholder text.
        return createWhere(false, "and", field, SYMBOL, preFillParmFormat(field), true);
    }

    default C nEq(String field, Object value) {
        return andNotEq(field, value);
    }

    default C nEq(String field) {
        return andNotEq(field);
    }

    /**
     * 不等于
     */
    default C orNotEq(String field, Object value) {
        return createWhere(true, "or", field, SYMBOL, value, false);
    }

    /**
     * 不等于 使用预填充参数占位
     */
    default C orNotEq(String field) {
        return createWhere(false, "or", field, SYMBOL, preFillParmFormat(field), true);
    }

}

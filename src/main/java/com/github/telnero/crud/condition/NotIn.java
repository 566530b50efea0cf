/*
 * Adds not-in conditions to a condition builder C. The opening parenthesis is part of SYMBOL and
 * the closing one is END, passed as end text to the seven-argument createWhere, so the value or
 * placeholder sits between them.
 */
package com.github.telnero.crud.condition;

import com.github.telnero.crud.structure.CommonFunction;

public interface NotIn<C> extends CommonFunction<C> {

    String SYMBOL = "not in (";
    String END = ")";

    /**
     * 不包含
     */
    default C andNotIn(String field, Object value) {
        // The whole collection goes in as one Object; createWhere decides how its items are
        // written.
        return createWhere(true, "and", field, SYMBOL, value, END, false);
    }

    /**
     * 不包含 使用预填充参数占位
     */
    default C andNotIn(String field) {
        // Placeholder form: preFillParmFormat(field) text sits inside the parentheses, with the
        // flags reversed from the value form.
        return createWhere(false, "and", field, SYMBOL, preFillParmFormat(field), END, true);
    }

    default C notIn(String field, Object value) {
        return andNotIn(field, value);
    }

    default C notIn(String field) {
        return andNotIn(field);
    }

    /**
     * 不包含
     */
    default C orNotIn(String field, Object value) {
        return createWhere(true, "or", field, SYMBOL, value, END, false);
    }

    /**
     * 不包含 使用预填充参数占位
     */
    default C orNotIn(String field) {
        return createWhere(false, "or", field, SYMBOL, preFillParmFormat(field), END, true);
    }

}

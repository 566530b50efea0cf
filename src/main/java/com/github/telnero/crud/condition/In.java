/*
 * Adds in-list conditions to a condition builder C. The opening parenthesis sits in SYMBOL and the
 * closing one in END, which the seven-argument createWhere takes as end text, so the value or
 * placeholder lands between them.
 */
package com.github.telnero.crud.condition;

import com.github.telnero.crud.structure.CommonFunction;

public interface In<C> extends CommonFunction<C> {

    String SYMBOL = "in (";
    String END = ")";

    /**
     * 包含
     */
    default C andIn(String field, Object value) {
        // The whole list goes in as one Object; how it is split into items depends on createWhere.
        return createWhere(true, "and", field, SYMBOL, value, END, false);
    }

    /**
     * 包含 使用预填充参数占位
     */
    default C andIn(String field) {
        // Placeholder form: preFillParmFormat(field) text goes inside the parentheses, with the
        // flags reversed from the value form.
        return createWhere(false, "and", field, SYMBOL, preFillParmFormat(field), END, true);
    }

    default C in(String field, Object value) {
        return andIn(field, value);
    }

    default C in(String field) {
        return andIn(field);
    }

    /**
     * 包含
     */
    default C orIn(String field, Object value) {
        return createWhere(true, "or", field, SYMBOL, value, END, false);
    }

    /**
     * 包含 使用预填充参数占位
     */
    default C orIn(String field) {
        return createWhere(false, "or", field, SYMBOL, preFillParmFormat(field), END, true);
    }

}

/*
 * Adds greater-than conditions to a condition builder C through createWhere, returning the builder
 * for chaining. Each comparison comes as a value form and as a one-argument form that stores
 * preFillParmFormat(field) text where the value would go.
 */
package com.github.telnero.crud.condition;

import com.github.telnero.crud.structure.CommonFunction;

public interface GreaterThan<C> extends CommonFunction<C> {

    String SYMBOL = ">";

    /**
     * 大于
     */
    default C andGt(String field, Object value) {
        return createWhere(true, "and", field, SYMBOL, value, false);
    }

    /**
     * 大于 使用预填充参数占位
     */
    default C andGt(String field) {
        // The flags are reversed from the value form: false first and true last, marking the
        // clause as a placeholder.
        return createWhere(false, "and", field, SYMBOL, preFillParmFormat(field), true);
    }

    default C gt(String field, Object value) {
        return andGt(field, value);
    }

    default C gt(String field) {
        return andGt(field);
    }

    /**
     * 大于
     */
    default C orGt(String field, Object value) {
        return createWhere(true, "or", field, SYMBOL, value, false);
    }

    /**
     * 大于 使用预填充参数占位
     */
    default C orGt(String field) {
        return createWhere(false, "or", field, SYMBOL, preFillParmFormat(field), true);
    }

}

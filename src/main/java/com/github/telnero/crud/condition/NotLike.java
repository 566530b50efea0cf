/*
 * Builds "not like" clauses through Like's createWhere. Each public method picks "and" or "or",
 * then either a literal value wrapped in '%' on both sides or a placeholder that takes the value
 * from the entity. Both forms append ESCAPE '/', so wildcards that handleLikeEscape has escaped
 * match literally.
 */
package com.github.telnero.crud.condition;

import org.springframework.util.Assert;

/**
 * The "not like" counterpart of Like's two-sided forms; the placeholder forms take Like's
 * PostgreSQL cast.
 */
public interface NotLike<C> extends Like<C> {

    String SYMBOL = "not like";

    /**
     * 模糊查询 不包含 两边都有模糊值
     */
    default C andNotLike(String field, Object value) {
        return createNotLike("and", field, value);
    }

    /**
     * 模糊查询 不包含 使用预填充参数占位  not like concat('%', concat(参数, '%'))
     */
    default C andNotLike(String field) {
        return createNotLike("and", field);
    }

    default C notLike(String field, Object value) {
        return andNotLike(field, value);
    }

    default C notLike(String field) {
        return andNotLike(field);
    }

    default C orNotLike(String field, Object value) {
        return createNotLike("or", field, value);
    }

    default C orNotLike(String field) {
        return createNotLike("or", field);
    }

    private C createNotLike(String join, String field, Object value) {
        // Only numbers and strings can be wrapped in '%'. A LocalDate fails here with
        // IllegalArgumentException, as ConditionTest checks.
        Assert.isTrue(value instanceof Number || value instanceof String, "like only supports Number and String: ".concat(field));
        return createWhere(false, join, field, SYMBOL, "%".concat(handleLikeEscape(value)).concat("%"), "ESCAPE '/'", false);
    }

    private C createNotLike(String join, String field) {
        canUseLike(field);
        return createWhere(false, join, field, SYMBOL, "concat('%', concat(".concat(preFillParmFormatAndTypeCover(field)).concat(", '%'))"), "ESCAPE '/'", true);
    }

}

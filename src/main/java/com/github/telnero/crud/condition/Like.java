/*
 * Builds SQL like conditions on a condition builder C. Value forms check that the value is a
 * Number or a String, escape it with handleLikeEscape, and add % on both sides, only the left, or
 * only the right. Placeholder forms first call canUseLike, then wrap the placeholder in SQL concat
 * calls with the same wildcards. Every clause carries ESCAPE '/' as its end text, and the diy
 * forms take a ready pattern without escaping it.
 */
package com.github.telnero.crud.condition;

import com.github.telnero.crud.structure.CommonFunction;
import com.github.telnero.crud.util.TypeUtils;

import org.springframework.util.Assert;

public interface Like<C> extends CommonFunction<C> {

    String SYMBOL = "like";

    /**
     * 模糊查询 这个注意写对应的格式  like '%张三%'
     */
    default C andLikeDiy(String field, String likeString) {
        // The pattern is used as written, without escaping, so the caller must supply its own
        // wildcards; ESCAPE '/' is still appended.
        return createWhere(false, "and", field, SYMBOL, likeString, "ESCAPE '/'", false);
    }

    default C likeDiy(String field, String likeString) {
        return andLikeDiy(field, likeString);
    }

    /**
     * 模糊查询 两边都有模糊值
     */
    default C andLike(String field, Object value) {
        // Spring's Assert throws IllegalArgumentException, naming the field, for null or any other
        // type, such as a date.
        Assert.isTrue(value instanceof Number || value instanceof String, "like only supports Number and String: ".concat(field));
        // For value ab the pattern is %, then the escaped ab, then %, so it matches ab anywhere in
        // the column.
        return createWhere(false, "and", field, SYMBOL, "%".concat(handleLikeEscape(value)).concat("%"), "ESCAPE '/'", false);
    }

    /**
     * 模糊查询 使用预填充参数占位  like concat('%', concat(参数, '%'))
     */
    default C andLike(String field) {
        canUseLike(field);
        // Produces concat('%', concat(P, '%')), where P is the placeholder text; on PostgreSQL, P
        // ends in ::text.
        return createWhere(false, "and", field, SYMBOL, "concat('%', concat(".concat(preFillParmFormatAndTypeCover(field)).concat(", '%'))"), "ESCAPE '/'", true);
    }

    default C like(String field, Object value) {
        return andLike(field, value);
    }

    default C like(String field) {
        return andLike(field);
    }

    /**
     * 模糊查询 左边有模糊值，右边无模糊值
     */
    default C andLeftLike(String field, Object value) {
        Assert.isTrue(value instanceof Number || value instanceof String, "like only supports Number and String: ".concat(field));
        // Only a leading %, so for ab it matches values that end with ab.
        return createWhere(false, "and", field, SYMBOL, "%".concat(handleLikeEscape(value)), "ESCAPE '/'", false);
    }

    /**
     * 模糊查询 使用预填充参数占位  like concat('%', 参数)
     */
    default C andLeftLike(String field) {
        canUseLike(field);
        // Produces concat('%', P), the placeholder form of an ends-with match.
        return createWhere(false, "and", field, SYMBOL, "concat('%', ".concat(preFillParmFormatAndTypeCover(field)).concat(")"), "ESCAPE '/'", true);
    }

    default C lLike(String field, Object value) {
        return andLeftLike(field, value);
    }

    default C lLike(String field) {
        return andLeftLike(field);
    }

    /**
     * 模糊查询 左边无模糊值，右边有模糊值
     */
    default C andRightLike(String field, Object value) {
        Assert.isTrue(value instanceof Number || value instanceof String, "like only supports Number and String: ".concat(field));
        // Only a trailing %, so for ab it matches values that start with ab.
        return createWhere(false, "and", field, SYMBOL, handleLikeEscape(value).concat("%"), "ESCAPE '/'", false);

    }

    /**
     * 模糊查询 使用预填充参数占位  like concat(参数, '%')
     */
    default C andRightLike(String field) {
        canUseLike(field);
        // Produces concat(P, '%'), the placeholder form of a starts-with match.
        return createWhere(false, "and", field, SYMBOL, "concat(".concat(preFillParmFormatAndTypeCover(field)).concat(", '%')"), "ESCAPE '/'", true);
    }

    default C rLike(String field, Object value) {
        return andRightLike(field, value);
    }

    default C rLike(String field) {
        return andRightLike(field);
    }

    /**
     * 模糊查询 这个注意写对应的格式  like '%张三%'
     */
    default C orLikeDiy(String field, String likeString) {
        // The or-joined twin of andLikeDiy; the pattern is not escaped here either.
        return createWhere(false, "or", field, SYMBOL, likeString, "ESCAPE '/'", false);
    }

    /**
     * 模糊查询 两边都有模糊值
     */
    default C orLike(String field, Object value) {
        Assert.isTrue(value instanceof Number || value instanceof String, "like only supports Number and String: ".concat(field));
        // The or-joined version of andLike, with the same wildcard layout.
        return createWhere(false, "or", field, SYMBOL, "%".concat(handleLikeEscape(value)).concat("%"), "ESCAPE '/'", false);
    }

    /**
     * 模糊查询 使用预填充参数占位  like concat('%', concat(参数, '%'))
     */
    default C orLike(String field) {
        canUseLike(field);
        // The or-joined placeholder form, with the same nested concat.
        return createWhere(false, "or", field, SYMBOL, "concat('%', concat(".concat(preFillParmFormatAndTypeCover(field)).concat(", '%'))"), "ESCAPE '/'", true);
    }

    /**
     * 模糊查询 左边有模糊值，右边无模糊值
     */
    default C orLeftLike(String field, Object value) {
        Assert.isTrue(value instanceof Number || value instanceof String, "like only supports Number and String: ".concat(field));
        // The or-joined ends-with match.
        return createWhere(false, "or", field, SYMBOL, "%".concat(handleLikeEscape(value)), "ESCAPE '/'", false);
    }

    /**
     * 模糊查询 使用预填充参数占位  like concat('%', 参数)
     */
    default C orLeftLike(String field) {
        canUseLike(field);
        return createWhere(false, "or", field, SYMBOL, "concat('%', ".concat(preFillParmFormatAndTypeCover(field)).concat(")"), "ESCAPE '/'", true);
    }

    default C orLLike(String field, Object value) {
        return orLeftLike(field, value);
    }

    default C orLLike(String field) {
        return orLeftLike(field);
    }

    /**
     * 模糊查询 左边无模糊值，右边有模糊值
     */
    default C orRightLike(String field, Object value) {
        // Null, or a value that is neither a Number nor a String, fails here before any clause is
        // added.
        Assert.isTrue(value instanceof Number || value instanceof String, "like only supports Number and String: ".concat(field));
        return createWhere(false, "or", field, SYMBOL, handleLikeEscape(value).concat("%"), "ESCAPE '/'", false);
    }

    /**
     * 模糊查询 使用预填充参数占位  like concat(参数, '%')
     */
    default C orRightLike(String field) {
        canUseLike(field);
        // The or-joined starts-with placeholder, concat(P, '%').
        return createWhere(false, "or", field, SYMBOL, "concat(".concat(preFillParmFormatAndTypeCover(field)).concat(", '%')"), "ESCAPE '/'", true);
    }

    default C orRLike(String field, Object value) {
        return orRightLike(field, value);
    }

    default C orRLike(String field) {
        return orRightLike(field);
    }

    // postgresql 需将参数转为 text 才能用于 concat
    default String preFillParmFormatAndTypeCover(String field) {
        // If preFillParmFormat gives P, the result is P::text on PostgreSQL and plain P elsewhere;
        // the check is an exact, case-sensitive match against postgresql.
        return "postgresql".equals(TypeUtils.dbType()) ? preFillParmFormat(field) + "::text" : preFillParmFormat(field);
    }


}

/*
 * Default behaviour shared by condition builders, which supply their Where list, field types,
 * themselves and a join flag. createWhere optionally checks the value against the declared field
 * types, blanks the join word when no complete term precedes, appends one Where entry and returns
 * the condition for chaining; isJoin makes that decision from the last entry alone.
 */
package com.github.telnero.crud.structure;

import com.github.telnero.crud.handler.DefaultMybatisInterceptorHandler;
import com.github.telnero.crud.handler.LikeEscapeHandler;
import com.github.telnero.crud.interceptor.DefaultMybatisInterceptor;

import java.util.Arrays;
import java.util.List;

import org.springframework.util.Assert;

public interface CommonFunction<C> {

    List<Where> getWhereList();

    List<Pair<String, Class>> getFieldTypeList();

    C getCondition();

    Boolean getIsJoinByMethod();

    /**
     * 检查类型是否符合
     */
    default void checkType(String field, Object value) {

        // Assert.isTrue throws IllegalArgumentException with the message, so any failed check
        // below aborts the whole call.
        Assert.isTrue(value != null, "condition value can not be null: ".concat(field));

        //lsit内是否有null
        if (value instanceof List) {
            boolean isNotNullList = true;
            for (Object o : ((List) value)) {
                if (o == null) {
                    isNotNullList = false;
                    break;
                }
            }
            Assert.isTrue(isNotNullList, "condition value cannot contain null values: ".concat(field));
        }

        // The class must match exactly, not by subtype: a field declared Integer accepts 5 but
        // rejects 5L; for a list only the first element's class is compared, and an empty list
        // never matches.
        boolean flag = false;
        for (Pair<String, Class> nameType : this.getFieldTypeList()) {
            if (nameType.getFirst().equals(field)) {
                if (value.getClass().equals(nameType.getSecond())) {
                    flag = true;
                    break;
                }
                if (value instanceof List) {
                    if (!((List) value).isEmpty() && ((List) value).get(0).getClass().equals(nameType.getSecond())) {
                        flag = true;
                        break;
                    }
                }
            }
        }

        Assert.isTrue(flag, "condition with field type does not match: ".concat(field));

    }

    default void canUseLike(String field) {
        boolean flag = false;
        for (Pair<String, Class> nameType : this.getFieldTypeList()) {
            if (nameType.getFirst().equals(field)) {
                // Any Number subtype passes, since isAssignableFrom is used; a field name absent
                // from the list fails.
                if (String.class.equals(nameType.getSecond()) || Number.class.isAssignableFrom(nameType.getSecond())) {
                    flag = true;
                    break;
                }
            }
        }

        Assert.isTrue(flag, "like only supports Number and String: ".concat(field));

    }

    /**
     * 判断当前条件是否是连接符状态
     */
    default boolean isJoin() {
        if (this.getIsJoinByMethod()) {
            return true;
        }
        // An empty list has nothing to join to. A closing ), a valued term or an is null / is not
        // null term counts as complete; after an opening ( or a lone join entry the next term gets
        // no join.
        if (this.getWhereList().size() > 0) {
            Where where = this.getWhereList().get(this.getWhereList().size() - 1);
            if (")".equals(where.getEnd())) {
                return true;
            } else if (where.getValue() != null) {
                return true;
            } else if (Arrays.asList("is null", "is not null").contains(where.getSymbol())) {
                return true;
            }
        }

        return false;
    }

    default C createWhere(boolean checkType, String join, String column, String symbol, Object value, Boolean isPre) {
        return createWhere(checkType, join, column, symbol, value, null, isPre);
    }

    /**
     * @param checkType 是否检查类型
     * @param join      连接符
     * @param column    字段
     * @param symbol    符号
     * @param value     条件值
     * @param end       后缀
     * @param isPre     如果value不为null，是否预编译
     * @return 条件
     */
    default C createWhere(boolean checkType, String join, String column, String symbol, Object value, String end, Boolean isPre) {
        if (checkType) {
            checkType(column, value);
        }
        if (!this.isJoin()) {
            join = "";
        }
        this.getWhereList().add(Where.builder().join(join).column(column).symbol(symbol).value(value).end(end).isPre(isPre).build());
        return this.getCondition();
    }

    /**
     * 预编译参数填充
     */
    default String preFillParmFormat(String field) {
        // For field name the result is #{condition.entity.name}, a MyBatis placeholder read from
        // the entity's property.
        return "#{condition.entity.".concat(field).concat("}");
    }

    default String handleLikeEscape(Object value) {
        if (value instanceof Number) {
            return String.valueOf(value);
        }

        // Escaping happens only when a LikeEscapeHandler is among the plugin handlers. Slash is
        // the escape character and is doubled first so the slashes added next are not doubled
        // again: a_b%/ becomes a/_b/%//. A value that is neither Number nor String fails the cast.
        List<DefaultMybatisInterceptorHandler> pluginHandlers = DefaultMybatisInterceptor.getPluginHandlers();
        for (DefaultMybatisInterceptorHandler handler : pluginHandlers) {
            if (handler instanceof LikeEscapeHandler) {
                String ret = (String) value;
                ret = ret.replaceAll("/", "//");
                ret = ret.replaceAll("_", "/_");
                ret = ret.replaceAll("%", "/%");

                return ret;
            }
        }
        return (String) value;
    }
}

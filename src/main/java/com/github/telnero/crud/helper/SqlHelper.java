/*
 * Builds SQL fragments for where and on clauses from Where entries, and turns entity field names
 * into column names. buildWhere and buildOn walk a condition's Where list and pass each entry to
 * one of three writers: column against column across two tables, column against a value in one
 * table, or free start/join/end text. Values that are not inline numbers or pre-built text are
 * stored in the condition's param map under a fresh name and referenced as
 * #{paramName.param.name}. The condition must therefore later be passed as that named parameter.
 * Column names come from @Column or from a cached camel-to-underscore conversion.
 */
package com.github.telnero.crud.helper;

import com.github.telnero.crud.annotation.Column;
import com.github.telnero.crud.cache.CacheData;
import com.github.telnero.crud.structure.AbstractCondition;
import com.github.telnero.crud.structure.Condition;
import com.github.telnero.crud.structure.Left;
import com.github.telnero.crud.structure.OnCondition;
import com.github.telnero.crud.structure.Pair;
import com.github.telnero.crud.structure.Right;
import com.github.telnero.crud.structure.Where;
import com.github.telnero.crud.structure.WhereCondition;
import com.github.telnero.crud.util.ReflectionUtil;
import com.github.telnero.crud.util.StringUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: sql助手类
 */
public final class SqlHelper {
    private static final Logger log = LoggerFactory.getLogger(SqlHelper.class);

    public static <E> String buildWhere(Condition<E> condition) {
        StringBuffer sql = new StringBuffer();
        // This form passes no table alias and the parameter name "condition", so columns are
        // unqualified and placeholders read #{condition.param.…}.
        sql.append(" WHERE ");

        for (Where where : condition.getWheres()) {
            sql.append(buildByWhereForSingleTable(where, null, condition, "condition"));
        }
        return sql.toString();
    }

    public static <E> String getColumn(E entity, String fieldName) {
        return getColumn(entity.getClass(), fieldName);
    }

    /**
     * 判断字段有无Column注解
     * 有则取字段，没有再全转小写字符，并加下划线，返回
     *
     * @param fieldName 字段名
     * @return 数据库字段名
     */
    public static String getColumn(Class<?> entityClass, String fieldName) {
        // A @Column value on the field takes precedence; otherwise the field name is converted.
        Column column = ReflectionUtil.getAnnotation(Column.class, entityClass, fieldName);
        return column != null ? column.value() : camelToUnderscore(fieldName);
    }

    /**
     * 驼峰转下划线
     *
     * @param fieldName 驼峰字符串
     * @return 下划线字符串
     */
    public static String camelToUnderscore(String fieldName) {
        // Conversions are cached in the shared CacheData.camelAndUnderscore map. A missing or
        // blank entry is recomputed through StringUtil from lower camel to lower underscore form
        // and stored again.
        String underscore = CacheData.camelAndUnderscore.get(fieldName);
        if (StringUtil.isNotBlank(underscore)) {
            return underscore;
        }
        underscore = StringUtil.camelToUnderscore(fieldName, "LOWER_CAMEL", "LOWER_UNDERSCORE");
        CacheData.camelAndUnderscore.put(fieldName, underscore);
        return underscore;
    }

    public static String buildOn(OnCondition condition, Map<Class<?>, Pair<String, String>> tableAlias, String conditionParamName) {
        Object entity = condition.getEntity();
        StringBuffer sql = new StringBuffer();

        for (Where where : condition.getWhereList()) {
            // An entry with both sides set compares two table columns. One with a column, symbol
            // or value compares against a value in the entity's table. Anything else is written as
            // raw start/join/end text.
            boolean isMultipleTableWhere = where.getLeft() != null && where.getRight() != null;

            boolean isSingleTableWhere = !isMultipleTableWhere
                    && (where.getColumn() != null || where.getSymbol() != null || where.getValue() != null);

            boolean isDiyJoinWhere = !isMultipleTableWhere && !isSingleTableWhere && where != null;
            if (isDiyJoinWhere) {
                sql.append(buildByWhereForDiyJoin(where));
            } else if (isSingleTableWhere) {
                // The entity's class must have an entry in tableAlias; the pair's second element
                // is the alias put before the column.
                sql.append(buildByWhereForSingleTable(where, tableAlias.get(entity.getClass()).getSecond(),
                        condition, conditionParamName));
            } else {
                sql.append(buildByWhereForMultipleTable(where, tableAlias));
            }
        }
        return sql.toString();
    }

    /**
     * Same classification as buildOn, applied to a WhereCondition; unlike the single-table
     * buildWhere, no " WHERE " keyword is added.
     */
    public static String buildWhere(WhereCondition condition, Map<Class<?>, Pair<String, String>> tableAlias, String conditionParamName) {
        Object entity = condition.getEntity();
        StringBuffer sql = new StringBuffer();

        for (Where where : condition.getWhereList()) {
            boolean isMultipleTableWhere = where.getLeft() != null && where.getRight() != null;

            boolean isSingleTableWhere = !isMultipleTableWhere
                    && (where.getColumn() != null || where.getSymbol() != null || where.getValue() != null);

            boolean isDiyJoinWhere = !isMultipleTableWhere && !isSingleTableWhere && where != null;
            if (isDiyJoinWhere) {
                sql.append(buildByWhereForDiyJoin(where));
            } else if (isSingleTableWhere) {
                sql.append(buildByWhereForSingleTable(where, tableAlias.get(entity.getClass()).getSecond(),
                        condition, conditionParamName));
            } else {
                sql.append(buildByWhereForMultipleTable(where, tableAlias));
            }
        }
        return sql.toString();
    }

    private static <C extends AbstractCondition> String buildByWhereForDiyJoin(Where where) {
        // Produces " start join end ", with each blank part written as an empty string, so the
        // spacing stays when parts are missing.
        StringBuffer whereBuffer = new StringBuffer(" ");
        whereBuffer.append(StringUtil.defaultEmptyIfBlank(where.getStart())).append(" ")
                .append(StringUtil.defaultEmptyIfBlank(where.getJoin())).append(" ")
                .append(StringUtil.defaultEmptyIfBlank(where.getEnd())).append(" ");
        return whereBuffer.toString();
    }

    /**
     * Builds "start join alias.column symbol value end". A Number is written inline. A pre-built
     * String is written as given. Other Strings, non-numeric lists, between bounds and any other
     * value are bound through the condition's param map.
     */
    private static <C extends AbstractCondition> String buildByWhereForSingleTable(Where where, String tableAlias,
                                                                                   C condition, String conditionParamName) {
        StringBuffer whereBuffer = new StringBuffer(" ");
        // The column is resolved against the condition's entity class, so a @Column name applies
        // here too.
        String underscore = SqlHelper.getColumn(condition.getEntity(), StringUtil.defaultEmptyIfBlank(where.getColumn()));

        whereBuffer
                .append(StringUtil.defaultEmptyIfBlank(where.getStart())).append(" ")
                .append(StringUtil.defaultEmptyIfBlank(where.getJoin())).append(" ")
                .append(StringUtil.isNotBlank(tableAlias) ? tableAlias.concat(".") : "")
                .append(StringUtil.defaultEmptyIfBlank(underscore)).append(" ")
                .append(StringUtil.defaultEmptyIfBlank(where.getSymbol())).append(" ");

        if (where.getValue() != null) {
            if (where.getValue() instanceof Number) {
                whereBuffer.append(where.getValue());
            } else if (where.getValue() instanceof String) {
                if (where.getIsPre()) {
                    String valueParamName = (String) where.getValue();
                    // Pre-built text is written as given except that its first "condition" is
                    // renamed, e.g. with conditionParamName "lc" the text "#{condition.param.x}"
                    // becomes "#{lc.param.x}".
                    if (StringUtil.isNotBlank(conditionParamName) && !"condition".equals(conditionParamName)) {
                        valueParamName = valueParamName.replaceFirst("condition", conditionParamName);
                    }
                    whereBuffer.append(valueParamName);
                } else {
                    // the value is passed to the statement as a bound parameter
                    whereBuffer.append(bindParam(condition, conditionParamName,
                            StringUtil.defaultEmptyIfBlank(where.getColumn()).concat("Value"), where.getValue()));
                }
            } else if (where.getValue() instanceof List) {
                // The symbol must be exactly "in (" or "not in ("; the closing parenthesis comes
                // from the entry's end text. The first element decides the form for all elements,
                // so the list must be non-empty.
                if (Arrays.asList("in (", "not in (").contains(where.getSymbol())) {
                    if (((List) where.getValue()).get(0) instanceof Number) {
                        // Numbers are joined inline, e.g. [1, 2, 3] gives "1,2,3".
                        whereBuffer.append(StringUtil.join(((List) where.getValue()), ","));
                    } else {
                        StringJoiner joiner = new StringJoiner(",");
                        // Each element gets its own bound name. For column "name" with none taken
                        // yet, the names are nameInValue, nameInValue1, nameInValue2 and so on.
                        String baseName = StringUtil.defaultEmptyIfBlank(where.getColumn()).concat("InValue");
                        ((List) where.getValue()).forEach(v -> {
                            joiner.add(bindParam(condition, conditionParamName, baseName, v));
                        });
                        whereBuffer.append(joiner);
                    }

                } else if (Arrays.asList("between", "not between").contains(where.getSymbol())) {
                    // Index 0 is the lower bound and index 1 the upper; numeric bounds are written
                    // inline, e.g. "10 and 20".
                    List list = ((List) where.getValue());

                    if (list.get(0) instanceof Number) {
                        whereBuffer.append(list.get(0)).append(" and ").append(list.get(1));

                    } else {
                        Map<String, Object> param = condition.getParam();

                        String start = where.getColumn().concat("BetweenStart");
                        String end = where.getColumn().concat("BetweenEnd");
                        int index = 0;
                        // extend the parameter names until they no longer clash with existing ones
                        while (param.containsKey(start) && param.containsKey(end)){
                            index += 1;
                            start = start.concat(index + "");
                            end = end.concat(index + "");
                        }
                        param.put(start, list.get(0));
                        param.put(end, list.get(1));
                        condition.setParam(param);

                        // With parameter name "condition" this writes
                        // "#{condition.param.ageBetweenStart} and
                        // #{condition.param.ageBetweenEnd}".
                        whereBuffer.append("#{").append(conditionParamName).append(".param.").append(start).append("}").append(" and ")
                                .append("#{").append(conditionParamName).append(".param.").append(end).append("}");
                    }
                }
            } else {
                // Any other value, such as a date, gets its own bound name like a String, so two
                // conditions on one column keep both values.
                whereBuffer.append(bindParam(condition, conditionParamName,
                        StringUtil.defaultEmptyIfBlank(where.getColumn()).concat("Value"), where.getValue()));
            }
        }
        // A list whose symbol is neither an in nor a between form writes no value. The end text is
        // appended in every case.
        whereBuffer.append(" ").append(StringUtil.defaultEmptyIfBlank(where.getEnd())).append(" ");
        return whereBuffer.toString();
    }

    private static <C extends AbstractCondition> String bindParam(C condition, String conditionParamName,
                                                                  String baseName, Object value) {
        // Tries baseName, baseName1, baseName2 and so on until a name is free, so repeated
        // conditions on one column keep their earlier values. For example, with "ageValue" taken,
        // the value goes under "ageValue1" and "#{condition.param.ageValue1}" is returned.
        Map<String, Object> param = condition.getParam();
        String name = baseName;
        int index = 0;
        while (param.containsKey(name)) {
            index += 1;
            name = baseName + index;
        }
        param.put(name, value);
        // The map is set back on the condition, which holds the values its placeholders refer to.
        condition.setParam(param);
        return "#{" + conditionParamName + ".param." + name + "}";
    }

    private static String buildByWhereForMultipleTable(Where where, Map<Class<?>, Pair<String, String>> tableAlias) {
        StringBuffer whereBuffer = new StringBuffer(" ");
        whereBuffer.append(StringUtil.defaultEmptyIfBlank(where.getStart())).append(" ")
                .append(StringUtil.defaultEmptyIfBlank(where.getJoin())).append(" ");
        Left leftTable = where.getLeft();
        Right rightTable = where.getRight();

        // Writes "leftAlias.left_column=rightAlias.right_column", with the symbol inserted without
        // spaces. Each side's first element is the entity class, which must have an entry in
        // tableAlias, and its second element is the field name passed to getColumn.
        whereBuffer.append(tableAlias.get(leftTable.getFirst()).getSecond()).append(".")
                .append(SqlHelper.getColumn(leftTable.getFirst(), leftTable.getSecond())).append(where.getSymbol())
                .append(tableAlias.get(rightTable.getFirst()).getSecond()).append(".")
                .append(SqlHelper.getColumn(rightTable.getFirst(), rightTable.getSecond()));
        whereBuffer.append(" ").append(StringUtil.defaultEmptyIfBlank(where.getEnd())).append(" ");
        return whereBuffer.toString();
    }

    private SqlHelper() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

}

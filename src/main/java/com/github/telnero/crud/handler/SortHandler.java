/*
 * Appends an order by clause to intercepted MyBatis select statements. before() first adds the
 * sort rules from @SortOrder and @SortOrders annotations to the thread-local list in SortHelper.
 * It then takes that list and clears it. Only when the parameter is a LeftJoin, a ParamMap holding
 * "leftJoin", or a Condition does it rebuild the BoundSql with those sorts. Each requested alias
 * is checked against the fields the parameter selects, and aliases that match none are logged and
 * dropped. The new SQL is written into the BoundSql through reflection, and that BoundSql replaces
 * the one in the invocation arguments.
 */
package com.github.telnero.crud.handler;

import com.github.telnero.crud.annotation.SortOrder;
import com.github.telnero.crud.annotation.SortOrders;
import com.github.telnero.crud.enums.Sort;
import com.github.telnero.crud.helper.SortHelper;
import com.github.telnero.crud.helper.SqlHelper;
import com.github.telnero.crud.structure.As;
import com.github.telnero.crud.structure.Condition;
import com.github.telnero.crud.structure.LeftJoin;
import com.github.telnero.crud.structure.OrderBy;
import com.github.telnero.crud.structure.Pair;
import com.github.telnero.crud.util.ReflectionUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.apache.ibatis.binding.MapperMethod;
import org.apache.ibatis.io.Resources;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Invocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * @Description: sort处理器
 */
public class SortHandler implements SelectMybatisInterceptorHandler {
    
    private static final Logger log = LoggerFactory.getLogger(SortHandler.class);

    @Override
    public void before(Invocation invocation) {
        // args[0] is the MappedStatement and args[1] the parameter object, the order in which
        // MyBatis executor query methods receive them.
        Object[] args = invocation.getArgs();

        Object parameter = args[1];
        MappedStatement ms = (MappedStatement) args[0];

        // Annotation rules must be added before get() so they land in the same list. The list is
        // cleared right away, so sorts never carry over to the next statement on this thread, even
        // when this statement is skipped below.
        addAnnotationSorts(ms);
        List<OrderBy> orderByList = SortHelper.get();
        SortHelper.clear();

        if (CollectionUtils.isEmpty(orderByList)) {
            return;
        }

        // Only these three parameter shapes carry the field lists that aliases are checked
        // against. Any other parameter leaves the SQL as it was, and the sorts just taken are
        // dropped.
        boolean isHandle = parameter instanceof LeftJoin ||
                (parameter instanceof MapperMethod.ParamMap && ((MapperMethod.ParamMap) parameter).containsKey("leftJoin")) ||
                parameter instanceof Condition;
        if (!isHandle) {
            return;
        }

        BoundSql boundSql = handleSort(ms, parameter, orderByList);

        // The BoundSql is built anew from the statement, so it only takes effect by replacing a
        // BoundSql already in the arguments; invocations without one keep their SQL.
        for (int i =0; i < args.length; i++) {
            if (args[i] instanceof BoundSql) {
                args[i] = boundSql;
            }
        }

    }

    /**
     * Adds the rules of @SortOrder and @SortOrders on the called mapper method, then of @SortOrders
     * on its mapper interface, after those set through SortHelper. A statement without a mapper
     * method has none.
     */
    private void addAnnotationSorts(MappedStatement ms) {
        String id = ms.getId();
        // Ids have the form mapper class name, dot, method name, e.g. "a.b.UserMapper.list" gives
        // class "a.b.UserMapper" and method "list".
        int dot = id.lastIndexOf('.');
        String methodName = id.substring(dot + 1);
        Class<?> mapper;
        try {
            // An id that does not name a loadable class yields no rules.
            mapper = Resources.classForName(id.substring(0, dot));
        } catch (ClassNotFoundException e) {
            return;
        }
        // With overloads, the first method of that name returned by getMethods() is used.
        Method method = Arrays.stream(mapper.getMethods()).filter(m -> m.getName().equals(methodName)).findFirst().orElse(null);
        if (method == null) {
            return;
        }
        List<SortOrder> rules = new ArrayList<>(Arrays.asList(method.getAnnotationsByType(SortOrder.class)));
        // Method-level @SortOrders entries are added before interface-level ones, so the method's
        // sorts come first in the clause.
        for (SortOrders sortOrders : Arrays.asList(method.getAnnotation(SortOrders.class), mapper.getAnnotation(SortOrders.class))) {
            if (sortOrders != null) {
                rules.addAll(Arrays.asList(sortOrders.value()));
            }
        }
        rules.forEach(rule -> SortHelper.set(rule.sort(), rule.alias()));
    }

    private BoundSql handleSort(MappedStatement ms, Object parameter, List<OrderBy> orderByList) {
        // getBoundSql evaluates the statement's dynamic SQL for this parameter.
        BoundSql boundSql = ms.getBoundSql(parameter);
        String sql = boundSql.getSql();

        StringBuffer orderByBuffer = new StringBuffer();
        if (parameter instanceof LeftJoin) {
            orderByBuffer.append(handleLeftJoin(orderByList, (LeftJoin) parameter));
        } else if (parameter instanceof MapperMethod.ParamMap) {
            if (((MapperMethod.ParamMap) parameter).containsKey("leftJoin")) {
                orderByBuffer.append(handleLeftJoin(orderByList, (LeftJoin) ((MapperMethod.ParamMap) parameter).get("leftJoin")));
            }
        } else if (parameter instanceof Condition) {
            orderByBuffer.append(handleCondition(orderByList, (Condition) parameter));
        }

        // only add the order by clause when at least one valid field remains
        String newSql = orderByBuffer.length() > 0 ? sql + " order by" + orderByBuffer.toString() : sql;

        // BoundSql has no setter for its SQL, so the private sql field is overwritten in place,
        // e.g. "select * from t" with buffer " id desc" becomes "select * from t order by id
        // desc".
        Field sqlField = ReflectionUtil.findField(boundSql.getClass(), "sql");
        ReflectionUtil.makeAccessible(sqlField);
        ReflectionUtil.setField(sqlField, boundSql, newSql);
        return boundSql;
    }

    private StringBuffer handleCondition(List<OrderBy> orderByList, Condition<?> condition) {
        List<Pair<String, Class>> fieldTypeList = condition.getFieldTypeList();
        StringBuffer orderByBuffer = new StringBuffer();
        for (int i = 0; i < orderByList.size(); i++) {
            OrderBy orderBy = orderByList.get(i);
            // An alias is accepted only when it equals the first element of some pair in the
            // condition's field list, so text outside that list never enters the SQL.
            boolean validate = fieldTypeList.stream().anyMatch(fieldType -> fieldType.getFirst().equals(orderBy.getAlias()));
            if (!validate) {
                log.warn("[注入风险]sql order by部分非法，已自动屏蔽，注入内容: {}", orderBy.getAlias());
                continue;
            }
            // A comma separates items, and each item carries its own leading space, so two
            // accepted items give the form " x asc, y desc".
            if (orderByBuffer.length() > 0) {
                orderByBuffer.append(",");
            }
            // Any sort other than Sort.ASC, including null, writes desc.
            orderByBuffer.append(" ").append(SqlHelper.camelToUnderscore(orderBy.getAlias())).append(" ")
                    .append(Sort.ASC.equals(orderBy.getSort()) ? "asc" : "desc");
        }
        return orderByBuffer;
    }

    private StringBuffer handleLeftJoin(List<OrderBy> orderByList, LeftJoin<?> leftJoin) {
        Set<As> fields = leftJoin.getFields();
        StringBuffer orderByBuffer = new StringBuffer();
        for (int i = 0; i < orderByList.size(); i++) {
            OrderBy orderBy = orderByList.get(i);
            // Left join aliases are matched against the third element of each selected As. They
            // are written back verbatim inside double quotes, e.g. "\"userName\" desc", and are
            // not converted to column names.
            boolean validate = fields.stream().anyMatch(as -> as.getThree().equals(orderBy.getAlias()));
            if (!validate) {
                log.warn("[注入风险]sql order by部分非法，已自动屏蔽，注入内容: {}", orderBy.getAlias());
                continue;
            }
            if (orderByBuffer.length() > 0) {
                orderByBuffer.append(",");
            }
            orderByBuffer.append(" ").append("\"").append(orderBy.getAlias()).append("\"").append(" ")
                    .append(Sort.ASC.equals(orderBy.getSort()) ? "asc" : "desc");
        }
        return orderByBuffer;
    }

}

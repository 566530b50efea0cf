/*
 * Runs left joins of users and orders through the example mapper: joined on user id with orders
 * over 50, the order amount selected as orderAmount, and one where condition per test. It checks
 * sorting by alias, that a sort name which is not an alias is dropped, that string values are
 * bound under the where condition's path, and that comparing columns of different types is
 * refused.
 */
package com.github.telnero.crud;

import com.github.telnero.crud.enums.Sort;
import com.github.telnero.crud.example.Example.Orders;
import com.github.telnero.crud.example.Example.User;
import com.github.telnero.crud.helper.SortHelper;
import com.github.telnero.crud.structure.As;
import com.github.telnero.crud.structure.Left;
import com.github.telnero.crud.structure.LeftJoin;
import com.github.telnero.crud.structure.On;
import com.github.telnero.crud.structure.OnCondition;
import com.github.telnero.crud.structure.Right;
import com.github.telnero.crud.structure.WhereCondition;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.ibatis.mapping.ParameterMapping;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LeftJoinTest extends MapperTest {

    private static LeftJoin<User> join(WhereCondition where) {
        return new LeftJoin<>(User.class)
                .on(On.of(User.class, "id"), On.of(Orders.class, "userId"), new OnCondition(Orders.class).gt("amount", 50))
                .field(As.of(Orders.class, "amount", "orderAmount"))
                .where(where);
    }

    private static List<Object> column(List<Map<String, Object>> rows, String alias) {
        return rows.stream().map(row -> row.get(alias)).collect(Collectors.toList());
    }

    @Test
    void joinedRowsSortedByAlias() {
        SortHelper.set("orderAmount", Sort.DESC);
        // Trace: age > 20 keeps alice, bob_b and bobby. u.id < o.amount drops bob_b's row, which
        // has no amount. That leaves 200 (bobby), 120 and 80 (alice) in descending order.
        List<Map<String, Object>> rows = mapper.leftJoin(join(new WhereCondition(User.class, Orders.class).gt("age", 20)
                .lt(Left.of(User.class, "id"), Right.of(Orders.class, "amount"))));
        assertEquals(Arrays.asList(200, 120, 80), column(rows, "orderAmount"));
        assertEquals(Arrays.asList("bobby", "alice", "alice"), column(rows, "name"));
    }

    @Test
    void nameThatIsNotAnAliasIsDropped() {
        SortHelper.set("amount", Sort.DESC);
        // Without the id comparison, bob_b's unmatched row stays: alice's two rows plus bob_b and
        // bobby give 4.
        assertEquals(4, mapper.leftJoin(join(new WhereCondition(User.class, Orders.class).gt("age", 20))).size());
        assertFalse(lastBoundSql.getSql().contains("order by"), lastBoundSql.getSql());
    }

    @Test
    void stringValueIsBoundUnderTheWhereCondition() {
        List<Map<String, Object>> rows = mapper.leftJoin(join(new WhereCondition(User.class, Orders.class).eq("name", "alice")));
        assertEquals(Arrays.asList("alice", "alice"), column(rows, "name"));
        // The path starts with the prefix the provider passes to buildWhere, which lets MyBatis
        // find the value inside the @Param object.
        assertTrue(lastBoundSql.getParameterMappings().stream().map(ParameterMapping::getProperty)
                .anyMatch("leftJoin.whereConditions[0].param.nameValue"::equals), lastBoundSql.getSql());
    }

    @Test
    void columnsOfDifferentTypesAreRefused() {
        // name is a String and amount an Integer.
        assertThrows(IllegalArgumentException.class, () -> new WhereCondition(User.class, Orders.class)
                .eq(Left.of(User.class, "name"), Right.of(Orders.class, "amount")));
    }
}

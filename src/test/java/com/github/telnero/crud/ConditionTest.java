/*
 * Runs Condition against the four seeded users through the example mapper and checks both the
 * returned ids and the SQL that MapperTest's select handler captured. It covers mixed and/or
 * conditions, refused values, numbers written inline against bound values, like escaping, entity
 * placeholders, the PostgreSQL cast and Column names.
 */
package com.github.telnero.crud;

import com.github.telnero.crud.example.Example.User;
import com.github.telnero.crud.structure.Condition;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ConditionTest extends MapperTest {

    @Test
    void mixedConditionSelectsTheRightRows() {
        // Trace: age > 20 keeps 1, 2 and 3; name <> 'bob_b' drops 2; the or branch adds 4 (age 19,
        // mail set), giving 1, 3, 4.
        List<User> users = mapper.select(new Condition<>(User.class).gt("age", 20).nEq("name", "bob_b")
                .or(c -> c.lt("age", 20).notNull("email")));
        assertEquals(Arrays.asList(1, 3, 4), ids(users));
        assertTrue(lastBoundSql.getSql().contains("name <> ?"), lastBoundSql.getSql());
    }

    @Test
    void wrongTypesNullsAndLikeOnOtherTypesAreRefused() {
        Condition<User> condition = new Condition<>(User.class);
        // age is an Integer, so the string "20" is refused. createTime is a LocalDate, so like on
        // it is refused.
        assertThrows(IllegalArgumentException.class, () -> condition.eq("age", "20"));
        assertThrows(IllegalArgumentException.class, () -> condition.eq("name", null));
        assertThrows(IllegalArgumentException.class, () -> condition.in("id", Arrays.asList(1, null)));
        assertThrows(IllegalArgumentException.class, () -> condition.like("createTime"));
        assertThrows(IllegalArgumentException.class, () -> condition.notLike("name", LocalDate.now()));
    }

    @Test
    void numbersAreInlineAndOtherValuesBound() {
        assertEquals(Arrays.asList(1, 2), ids(mapper.select(new Condition<>(User.class).in("id", Arrays.asList(1, 2)).between("age", 20, 35))));
        // Numbers are written into the SQL text itself; the strings and dates below become ?
        // placeholders.
        assertTrue(lastBoundSql.getSql().contains("id in ( 1,2 )") && lastBoundSql.getSql().contains("age between 20 and 35"), lastBoundSql.getSql());

        Condition<User> condition = new Condition<>(User.class).in("name", Arrays.asList("alice", "carol"))
                .notBetween("createTime", LocalDate.of(2025, 1, 1), LocalDate.of(2025, 10, 1));
        // alice and carol were created outside the 2025 range, so both stay. The second list value
        // is bound as nameInValue1, while a one-element list binds createTimeInValue.
        assertEquals(Arrays.asList(1, 4), ids(mapper.select(condition)));
        assertTrue(lastBoundSql.getSql().contains("name in ( ?,? )") && lastBoundSql.getSql().contains("create_time not between ? and ?"), lastBoundSql.getSql());
        assertEquals("carol", condition.getParam().get("nameInValue1"));

        // Only 2024-03-09 and 2025-07-01 fall in the range, giving ids 2 and 3.
        assertEquals(Arrays.asList(2, 3), ids(mapper.select(new Condition<>(User.class)
                .gtEq("createTime", LocalDate.of(2024, 2, 1)).ltEq("createTime", LocalDate.of(2025, 8, 1)))));
        Condition<User> dates = new Condition<>(User.class).in("createTime", Arrays.asList(LocalDate.of(2024, 1, 5)));
        assertEquals(Arrays.asList(1), ids(mapper.select(dates)));
        assertEquals(LocalDate.of(2024, 1, 5), dates.getParam().get("createTimeInValue"));
    }

    @Test
    void likeValuesAreEscaped() {
        // The escaped underscore matches only bob_b, not bobby. An escaped '%' matches no name,
        // and not like '_' keeps every name without an underscore.
        assertEquals(Arrays.asList(2), ids(mapper.select(new Condition<>(User.class).like("name", "bob_"))));
        assertEquals(Arrays.asList(), ids(mapper.select(new Condition<>(User.class).rLike("name", "%"))));
        assertEquals(Arrays.asList(1, 3, 4), ids(mapper.select(new Condition<>(User.class).notLike("name", "_"))));
    }

    @Test
    void placeholderFormsReadTheEntity() {
        User entity = new User(null, "ob", 25, null, null);
        // The entity supplies name "ob" and age 25: like '%ob%' gives 2 and 3, age = 25 leaves 2,
        // and not like leaves 1 and 4.
        assertEquals(Arrays.asList(2), ids(mapper.select(Condition.builder(entity).build().like("name").eq("age"))));
        assertEquals(Arrays.asList(1, 4), ids(mapper.select(Condition.builder(entity).build().notLike("name"))));
    }

    @Test
    void postgresqlCastsThePlaceholderLike() {
        Properties properties = new Properties();
        properties.setProperty("dbType", "postgresql");
        // dbType is static on the plugin, so the finally block must restore h2; otherwise later
        // tests would keep the cast.
        factory.getConfiguration().getInterceptors().get(0).setProperties(properties);
        try {
            assertEquals(Arrays.asList(1), ids(mapper.select(Condition.builder(new User(null, "lic", null, null, null)).build().like("name"))));
            assertTrue(lastBoundSql.getSql().contains("concat('%', concat(?::text, '%'))"), lastBoundSql.getSql());
        } finally {
            properties.setProperty("dbType", "h2");
            factory.getConfiguration().getInterceptors().get(0).setProperties(properties);
        }
    }

    @Test
    void columnAnnotationNamesTheColumn() {
        assertEquals(Arrays.asList(3), ids(mapper.select(new Condition<>(User.class).isNull("email"))));
        // Column maps email to mail; only bobby has no mail.
        assertTrue(lastBoundSql.getSql().contains("mail is null"), lastBoundSql.getSql());
    }

    @Test
    void updateHandlerRunsOnAnInsert() {
        // updates is static and shared, so the check compares against its value before this
        // insert.
        int before = updates;
        mapper.insert(new User(5, "dave", 50, null, null));
        assertEquals(before + 1, updates);
    }
}

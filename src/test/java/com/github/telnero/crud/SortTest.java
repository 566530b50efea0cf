/*
 * Checks that the order set through SortHelper reaches the SQL of the next query and is then
 * cleared. It also checks that names which are not fields are dropped instead of being written
 * into the SQL, and that a mapper's SortOrder comes after the SortHelper order.
 */
package com.github.telnero.crud;

import com.github.telnero.crud.enums.Sort;
import com.github.telnero.crud.example.Example.User;
import com.github.telnero.crud.helper.SortHelper;
import com.github.telnero.crud.structure.Condition;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SortTest extends MapperTest {

    @Test
    void rowsComeInTheOrderSet() {
        SortHelper.set("age", Sort.DESC);
        // Ages 42, 31, 25 and 19 give ids 3, 1, 2, 4.
        assertEquals(Arrays.asList(3, 1, 2, 4), ids(mapper.select(new Condition<>(User.class).gt("id", 0))));
        SortHelper.set(Sort.ASC, "createTime", "id");
        assertEquals(Arrays.asList(1, 2, 3, 4), ids(mapper.select(new Condition<>(User.class).gt("id", 0))));
        assertTrue(lastBoundSql.getSql().endsWith("order by create_time asc, id asc"), lastBoundSql.getSql());
        // The query consumed the setting, so nothing is left afterwards.
        assertNull(SortHelper.get());
    }

    @Test
    void unknownNamesAreDroppedAndTheQueryRuns() {
        // Neither name is a field of User, so no order by is written and all four rows still come
        // back.
        SortHelper.set("age; drop table users", Sort.DESC);
        SortHelper.set("nope", Sort.ASC);
        assertEquals(4, mapper.select(new Condition<>(User.class).gt("id", 0)).size());
        assertFalse(lastBoundSql.getSql().contains("order by"), lastBoundSql.getSql());
        assertNull(SortHelper.get());
    }

    @Test
    void annotatedMapperMethodSortsAfterSortHelper() {
        assertEquals(Arrays.asList(3, 1, 2, 4), ids(mapper.selectOldestFirst(new Condition<>(User.class).gt("id", 0))));
        SortHelper.set("name", Sort.ASC);
        mapper.selectOldestFirst(new Condition<>(User.class).gt("id", 0));
        // SortHelper's name comes first, then the annotation's age desc.
        assertTrue(lastBoundSql.getSql().endsWith("order by name asc, age desc"), lastBoundSql.getSql());
    }
}

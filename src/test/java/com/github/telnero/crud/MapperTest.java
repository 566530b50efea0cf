/*
 * Shared base for the mapper tests: one H2 database and session factory per test class, and a
 * fresh session per test that is closed afterwards. Two lambda handlers record the last query's
 * BoundSql and count update calls in static fields that subclasses read.
 */
package com.github.telnero.crud;

import com.github.telnero.crud.example.Example;
import com.github.telnero.crud.example.Example.User;
import com.github.telnero.crud.example.Example.UserMapper;
import com.github.telnero.crud.handler.LikeEscapeHandler;
import com.github.telnero.crud.handler.SelectMybatisInterceptorHandler;
import com.github.telnero.crud.handler.SortHandler;
import com.github.telnero.crud.handler.UpdateMybatisInterceptorHandler;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * The example's mapper on H2, with the plugin, its handlers and two that record what they see.
 */
abstract class MapperTest {

    static SqlSessionFactory factory;
    static BoundSql lastBoundSql;
    static int updates;

    SqlSession session;
    UserMapper mapper;

    @BeforeAll
    static void open() throws Exception {
        // Index 5 is always filled here because the plugin forwards every query in its
        // six-argument form. The update counter also counts the seed inserts made inside open.
        factory = Example.open("jdbc:h2:mem:test;DB_CLOSE_DELAY=-1", "sa", "", new SortHandler(), new LikeEscapeHandler(),
                (SelectMybatisInterceptorHandler) invocation -> lastBoundSql = (BoundSql) invocation.getArgs()[5],
                (UpdateMybatisInterceptorHandler) invocation -> updates++);
    }

    @BeforeEach
    void openSession() {
        session = factory.openSession();
        mapper = session.getMapper(UserMapper.class);
    }

    @AfterEach
    void closeSession() {
        session.close();
    }

    /**
     * Order is kept, so tests compare ids in the order the query returned them.
     */
    static List<Integer> ids(List<User> users) {
        return users.stream().map(User::getId).collect(Collectors.toList());
    }
}

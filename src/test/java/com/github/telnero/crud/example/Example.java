/*
 * Configures MyBatis by hand on a data source, registers the plugin with the sort and like-escape
 * handlers, creates and seeds two tables, then runs sample conditions and a left join and prints
 * the rows. The provider turns Condition, OnCondition and WhereCondition into SQL through
 * SqlHelper, giving each join part the parameter path under which MyBatis finds its values. The
 * tests reuse open with their own handlers.
 */
package com.github.telnero.crud.example;

import com.github.telnero.crud.annotation.Column;
import com.github.telnero.crud.annotation.SortOrder;
import com.github.telnero.crud.enums.Sort;
import com.github.telnero.crud.handler.DefaultMybatisInterceptorHandler;
import com.github.telnero.crud.handler.LikeEscapeHandler;
import com.github.telnero.crud.handler.SelectMybatisInterceptorHandler;
import com.github.telnero.crud.handler.SortHandler;
import com.github.telnero.crud.helper.SortHelper;
import com.github.telnero.crud.helper.SqlHelper;
import com.github.telnero.crud.interceptor.DefaultMybatisInterceptor;
import com.github.telnero.crud.structure.As;
import com.github.telnero.crud.structure.Condition;
import com.github.telnero.crud.structure.LeftJoin;
import com.github.telnero.crud.structure.Left;
import com.github.telnero.crud.structure.On;
import com.github.telnero.crud.structure.OnCondition;
import com.github.telnero.crud.structure.Pair;
import com.github.telnero.crud.structure.Right;
import com.github.telnero.crud.structure.WhereCondition;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.sql.Statement;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringJoiner;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.datasource.unpooled.UnpooledDataSource;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;

/**
 * A caller of the library: MyBatis on H2 in memory, or on the JDBC URL, user and password given as
 * arguments, with the plugin registered.
 */
public class Example {

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class User {
        private Integer id;
        private String name;
        private Integer age;
        /**
         * The column is mail rather than the underscore form of email; the select aliases it back
         * to email and the insert names it directly.
         */
        @Column("mail")
        private String email;
        private LocalDate createTime;
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Orders {
        private Integer id;
        private Integer userId;
        private Integer amount;
    }

    public interface UserMapper {
        @Insert("insert into users (id, name, age, mail, create_time) values (#{id}, #{name}, #{age}, #{email}, #{createTime})")
        int insert(User user);

        @Insert("insert into orders (id, user_id, amount) values (#{id}, #{userId}, #{amount})")
        int insertOrder(Orders order);

        @SelectProvider(type = Provider.class, method = "select")
        List<User> select(Condition<User> condition);

        /**
         * Written after any order set through SortHelper, as SortTest checks.
         */
        @SortOrder(alias = "age", sort = Sort.DESC)
        @SelectProvider(type = Provider.class, method = "select")
        List<User> selectOldestFirst(Condition<User> condition);

        @SelectProvider(type = Provider.class, method = "leftJoin")
        List<Map<String, Object>> leftJoin(@Param("leftJoin") LeftJoin<User> leftJoin);
    }

    public static class Provider {
        /**
         * Maps each entity class to its table and the alias the join SQL uses. The aliases u and o
         * must match the from clause in leftJoin.
         */
        static final Map<Class<?>, Pair<String, String>> TABLE_ALIAS = Map.of(User.class, new Pair<>("users", "u"), Orders.class, new Pair<>("orders", "o"));

        public static String select(Condition<User> condition) {
            // mail is selected as email so the row maps to the email field; create_time maps
            // through underscore-to-camel mapping.
            return "select id, name, age, mail as email, create_time from users" + SqlHelper.buildWhere(condition);
        }

        public static String leftJoin(@Param("leftJoin") LeftJoin<User> leftJoin) {
            StringJoiner fields = new StringJoiner(", ");
            // Each selected field becomes alias.column as "name". The quotes keep the alias's
            // case, so rows come back keyed orderAmount.
            leftJoin.getFields().forEach(as -> fields.add(TABLE_ALIAS.get(as.getFirst()).getSecond() + "."
                    + SqlHelper.getColumn(as.getFirst(), as.getSecond()) + " as \"" + as.getThree() + "\""));
            // on 1 = 1 keeps the join valid when there is no on condition; where 1 = 1 does the
            // same for the where clause.
            StringBuilder sql = new StringBuilder("select " + fields + " from users u left join orders o on 1 = 1");
            for (int i = 0; i < leftJoin.getOnConditions().size(); i++) {
                // The index in the path tells MyBatis which list element holds the values, e.g.
                // leftJoin.whereConditions[0].param.nameValue.
                sql.append(SqlHelper.buildOn(leftJoin.getOnConditions().get(i), TABLE_ALIAS, "leftJoin.onConditions[" + i + "]"));
            }
            sql.append(" where 1 = 1");
            for (int i = 0; i < leftJoin.getWhereConditions().size(); i++) {
                sql.append(SqlHelper.buildWhere(leftJoin.getWhereConditions().get(i), TABLE_ALIAS, "leftJoin.whereConditions[" + i + "]"));
            }
            return sql.toString();
        }
    }

    /**
     * MyBatis on the given database with the plugin and its handlers, dbType set to the URL's
     * sub-protocol, and the tables users and orders made and loaded.
     */
    public static SqlSessionFactory open(String url, String user, String password, DefaultMybatisInterceptorHandler... handlers) throws Exception {
        // The sub-protocol, e.g. "h2" from jdbc:h2:mem:example, picks the driver and also becomes
        // the plugin's dbType, so a PostgreSQL URL turns on the placeholder cast.
        String dbType = url.split(":")[1];
        UnpooledDataSource dataSource = new UnpooledDataSource("postgresql".equals(dbType) ? "org.postgresql.Driver" : "org.h2.Driver", url, user, password);
        Configuration configuration = new Configuration(new Environment("example", new JdbcTransactionFactory(), dataSource));
        // Maps columns such as create_time and user_id to createTime and userId.
        configuration.setMapUnderscoreToCamelCase(true);
        DefaultMybatisInterceptor interceptor = new DefaultMybatisInterceptor(handlers);
        Properties properties = new Properties();
        properties.setProperty("dbType", dbType);
        // setProperties writes a static field, so the last factory opened sets dbType for all of
        // them.
        interceptor.setProperties(properties);
        configuration.addInterceptor(interceptor);
        configuration.addMapper(UserMapper.class);
        SqlSessionFactory factory = new SqlSessionFactoryBuilder().build(configuration);
        // The autocommit session commits the tables and rows before any other session opens.
        try (SqlSession session = factory.openSession(true); Statement statement = session.getConnection().createStatement()) {
            // Both tables are dropped first, so opening again on the same in-memory database
            // starts from the same rows.
            for (String sql : Arrays.asList("drop table if exists orders", "drop table if exists users",
                    "create table users (id int primary key, name varchar(50), age int, mail varchar(50), create_time date)",
                    "create table orders (id int primary key, user_id int, amount int)")) {
                statement.execute(sql);
            }
            UserMapper mapper = session.getMapper(UserMapper.class);
            // Seed rows the tests rely on: bob_b holds an underscore, bobby has no mail, and carol
            // is the only user under 20.
            mapper.insert(new User(1, "alice", 31, "alice@example.com", LocalDate.of(2024, 1, 5)));
            mapper.insert(new User(2, "bob_b", 25, "bob@example.com", LocalDate.of(2024, 3, 9)));
            mapper.insert(new User(3, "bobby", 42, null, LocalDate.of(2025, 7, 1)));
            mapper.insert(new User(4, "carol", 19, "carol@example.com", LocalDate.of(2025, 11, 20)));
            // alice has orders of 120 and 80, bobby one of 200, and bob_b and carol none.
            mapper.insertOrder(new Orders(1, 1, 120));
            mapper.insertOrder(new Orders(2, 1, 80));
            mapper.insertOrder(new Orders(3, 3, 200));
        }
        return factory;
    }

    public static void main(String[] args) throws Exception {
        // Prints the final SQL of each query, read from index 5 where the plugin always places the
        // BoundSql.
        SelectMybatisInterceptorHandler printSql = invocation -> System.out.println("  sql:" + ((BoundSql) invocation.getArgs()[5]).getSql());
        // Optional arguments are the JDBC URL, user and password; the defaults are H2 in memory,
        // user sa and an empty password.
        SqlSessionFactory factory = open(args.length > 0 ? args[0] : "jdbc:h2:mem:example;DB_CLOSE_DELAY=-1",
                args.length > 1 ? args[1] : "sa", args.length > 2 ? args[2] : "", new SortHandler(), new LikeEscapeHandler(), printSql);
        try (SqlSession session = factory.openSession()) {
            UserMapper mapper = session.getMapper(UserMapper.class);
            print("age > 20 and email is not null", mapper.select(new Condition<>(User.class).gt("age", 20).notNull("email")));
            print("name like 'bob_'", mapper.select(new Condition<>(User.class).like("name", "bob_")));
            print("id in (1, 3)", mapper.select(new Condition<>(User.class).in("id", Arrays.asList(1, 3))));
            print("createTime between", mapper.select(new Condition<>(User.class)
                    .between("createTime", LocalDate.of(2024, 2, 1), LocalDate.of(2025, 8, 1))));
            print("age < 20 or (name = 'alice' and age > 30)", mapper.select(new Condition<>(User.class).lt("age", 20)
                    .or(c -> c.eq("name", "alice").gt("age", 30))));
            print("name like the entity's name 'ob'", mapper.select(Condition.builder(new User(null, "ob", null, null, null)).build().like("name")));
            // Applies to the next query only, so the @SortOrder query that follows sorts by its
            // annotation alone.
            SortHelper.set("age", Sort.DESC);
            print("sorted by SortHelper: age desc", mapper.select(new Condition<>(User.class).gt("age", 20)));
            print("sorted by @SortOrder: age desc", mapper.selectOldestFirst(new Condition<>(User.class).lt("age", 40)));

            // orderAmount is the alias the join selects; a plain field name would be dropped.
            SortHelper.set("orderAmount", Sort.DESC);
            print("left join on u.id = o.user_id and o.amount > 100, where age > 20 and u.id < o.amount, by orderAmount desc",
                    mapper.leftJoin(new LeftJoin<>(User.class)
                            .on(On.of(User.class, "id"), On.of(Orders.class, "userId"), new OnCondition(Orders.class).gt("amount", 100))
                            .field(As.of(Orders.class, "amount", "orderAmount"))
                            .where(new WhereCondition(User.class, Orders.class).gt("age", 20)
                                    .lt(Left.of(User.class, "id"), Right.of(Orders.class, "amount")))));
        }
    }

    private static void print(String title, List<?> rows) {
        System.out.println(title);
        rows.forEach(row -> System.out.println("  " + row));
    }
}

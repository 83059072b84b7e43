/*
 * Tests a JDBC helper and an SQL string builder against an in-memory H2 database. Each test gets a
 * new database holding table t. The insert helper builds an INSERT without the key column and
 * returns the key the database generates. The tests check statement text, affected-row counts and
 * query results, and which exception type is raised for an empty result, an unknown column and a
 * failed statement.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class JdbcTemplateTest {

    private JdbcTemplate jdbc;

    @BeforeEach
    void createTable() {
        JdbcDataSource ds = new JdbcDataSource();
        // The nanoTime suffix gives each test its own database name, and DB_CLOSE_DELAY=-1 keeps
        // the in-memory database open after a connection closes, so the table created below is
        // still there for later calls.
        ds.setURL("jdbc:h2:mem:jdbc" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
        jdbc = new JdbcTemplate(ds);
        jdbc.execute("CREATE TABLE t (id BIGINT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(20), qty INT)");
    }

    private long insert(String name, int qty) {
        // The key column is listed but buildInsert with false drops it, leaving two placeholders;
        // the names passed to insertAndGetKey give their binding order, so they must follow the
        // builder's order.
        List<String> columns = Arrays.asList("name", "qty", "id");
        Map<String, Object> values = new HashMap<>();
        values.put("name", name);
        values.put("qty", qty);
        return jdbc.insertAndGetKey(SqlBuilder.buildInsert("t", columns, "id", false), "id",
                Arrays.asList("name", "qty"), values);
    }

    @Test
    void buildsInsertAndUpdateStatements() {
        List<String> columns = Arrays.asList("a", "id", "b");
        // With false the key column goes from both the column list and the placeholders; with true
        // it stays in place.
        assertEquals("INSERT INTO t(a,b) VALUES(?,?)", SqlBuilder.buildInsert("t", columns, "id", false));
        assertEquals("INSERT INTO t(a,id,b) VALUES(?,?,?)", SqlBuilder.buildInsert("t", columns, "id", true));
        // The key column is taken out of SET and used only in the WHERE clause.
        assertEquals("UPDATE t SET a=?,b=? WHERE id=?", SqlBuilder.buildUpdate("t", columns, "id"));
    }

    @Test
    void insertsUpdatesAndQueriesRows() {
        long first = insert("apple", 3);
        long second = insert("pear", 5);
        assertTrue(second > first);

        Map<String, Object> values = new HashMap<>();
        values.put("name", "plum");
        values.put("qty", 7);
        values.put("id", first);
        assertEquals(1, jdbc.updateNamed(SqlBuilder.buildUpdate("t", Arrays.asList("name", "qty", "id"), "id"),
                Arrays.asList("name", "qty", "id"), values));

        // After the update the rows hold 7 and 5, so the sum is 12.
        assertEquals(12, jdbc.queryForInt("SELECT SUM(qty) FROM t"));
        assertEquals("plum", jdbc.queryForObject("SELECT name FROM t WHERE id=?", (rs, n) -> rs.getString(1), first));
        assertEquals(Arrays.asList("pear", "plum"),
                jdbc.queryForList("SELECT name FROM t ORDER BY name", (rs, n) -> rs.getString(1)));
        // A one-element array lets the lambda add to a total, since a lambda can only read
        // effectively final locals.
        int[] seen = {0};
        // forEachRow returns the number of rows visited, 2, while the callback adds up 7 + 5.
        assertEquals(2, jdbc.forEachRow("SELECT qty FROM t", (rs, n) -> seen[0] += rs.getInt(1)));
        assertEquals(12, seen[0]);
    }

    @Test
    void emptyAndFailingQueries() {
        // On the empty table a single-value query throws instead of returning 0.
        assertThrows(EmptyResultException.class, () -> jdbc.queryForInt("SELECT qty FROM t"));
        assertTrue(jdbc.queryForList("SELECT name FROM t", (rs, n) -> rs.getString(1)).isEmpty());
        assertEquals(0, jdbc.forEachRow("SELECT name FROM t", (rs, n) -> { }));
        assertNull(jdbc.queryForDate("SELECT CAST(NULL AS TIMESTAMP)"));
        // An unknown column fails while the statement is prepared, while dropping a missing table
        // fails when it runs, giving different exception types.
        assertThrows(PrepareException.class, () -> jdbc.queryForInt("SELECT nope FROM t"));
        assertThrows(ExecutionException.class, () -> jdbc.execute("DROP TABLE missing"));
    }
}

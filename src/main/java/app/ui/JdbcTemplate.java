/*
 * Runs SQL against a DataSource using one short-lived connection per call. Each method opens a
 * connection, builds a statement (mostly through JdbcHelper's prepare-and-bind helpers), executes
 * it and maps the results. It passes its connection, statement and any query result set to
 * closeAll in a finally block. SQLExceptions become unchecked: ConnectionException or
 * PrepareException during setup, ExecutionException while running, and QueryException while
 * reading rows. executeQuery settles what an empty result means: the single-value queries throw
 * EmptyResultException, queryForList and forEachRow return an empty list or zero, and
 * queryWithHandler passes the set on regardless.
 */
package app.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

public class JdbcTemplate {

    /**
     * Set once by the constructor; every call draws a fresh connection from it.
     */
    DataSource dataSource = null;

    public JdbcTemplate(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public DataSource getDataSource() {
        return this.dataSource;
    }

    /**
     * Runs one statement without parameters and ignores whatever result it produces.
     */
    public void execute(String sql) {
        Connection connection = null;
        Statement statement = null;

        try {
            connection = JdbcHelper.openConnection(getDataSource());
            statement = connection.createStatement();
        } catch (SQLException e) {
            // Only an SQLException from createStatement lands here; a failure to connect already
            // surfaces as ConnectionException from openConnection.
            JdbcHelper.closeAll(connection, statement, null);
            throw new PrepareException(e);
        }
        try {
            statement.execute(sql);
        } catch (SQLException e) {
            throw new ExecutionException(e);
        } finally {
            // Runs on success and on failure alike; a CloseException thrown here replaces any
            // pending ExecutionException.
            JdbcHelper.closeAll(connection, statement, null);
        }
    }

    /**
     * Executes an insert bound in the order of names and returns the first column of the first
     * generated-key row as a long.
     */
    public long insertAndGetKey(String sql, String keyColumn, List<String> names, Map<String, Object> values) {
        // Opened outside the try, so a connection failure throws before there is anything to
        // close.
        Connection connection = JdbcHelper.openConnection(getDataSource());
        PreparedStatement preparedStatement = null;
        long id = 0;
        try {
            preparedStatement = JdbcHelper.prepareWithKeyColumn(connection, sql, keyColumn, names, values);
            preparedStatement.executeUpdate();
            ResultSet rs = preparedStatement.getGeneratedKeys();
            // The result of next() is not checked; with no key row, getLong throws SQLException,
            // which becomes ExecutionException.
            rs.next();
            return rs.getLong(1);
        } catch (SQLException e) {
            throw new ExecutionException(e);
        } finally {
            JdbcHelper.closeAll(connection, preparedStatement, null);
        }
    }

    /**
     * Needs at least one row: reads column 1 of the first row, ignores any further rows, returns 0
     * for SQL NULL and throws EmptyResultException when the query returns no rows.
     */
    public int queryForInt(String sql, Object... args) {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            connection = JdbcHelper.openConnection(getDataSource());
            preparedStatement = JdbcHelper.prepareWithArgs(connection, sql, args);
            resultSet = executeQuery(connection, preparedStatement, true, true);
            return resultSet.getInt(1);

        } catch (SQLException e) {
            throw new QueryException(e);
        } finally {
            JdbcHelper.closeAll(connection, preparedStatement, resultSet);
        }
    }

    /**
     * Same contract as queryForInt, but reads a long.
     */
    public long queryForLong(String sql, Object... args) {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            connection = JdbcHelper.openConnection(getDataSource());
            preparedStatement = JdbcHelper.prepareWithArgs(connection, sql, args);
            resultSet = executeQuery(connection, preparedStatement, true, true);
            return resultSet.getLong(1);

        } catch (SQLException e) {
            throw new QueryException(e);
        } finally {
            JdbcHelper.closeAll(connection, preparedStatement, resultSet);
        }
    }

    /**
     * Same contract as queryForInt, except that SQL NULL gives null and a value comes back as a
     * java.sql.Timestamp.
     */
    public Date queryForDate(String sql, Object... args) {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            connection = JdbcHelper.openConnection(getDataSource());
            preparedStatement = JdbcHelper.prepareWithArgs(connection, sql, args);
            resultSet = executeQuery(connection, preparedStatement, true, true);
            return resultSet.getTimestamp(1);

        } catch (SQLException e) {
            throw new QueryException(e);
        } finally {
            JdbcHelper.closeAll(connection, preparedStatement, resultSet);
        }
    }
    public <T> T queryForObject(String sql, RowMapper<T> rowMapper, Object... args) {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            connection = JdbcHelper.openConnection(getDataSource());
            preparedStatement = JdbcHelper.prepareWithArgs(connection, sql, args);
            resultSet = executeQuery(connection, preparedStatement, true, true);
            // The mapper sees only the first row, always with rowNum 1.
            return rowMapper.mapRow(resultSet, 1);

        } catch (SQLException e) {
            throw new QueryException(e);
        } finally {
            JdbcHelper.closeAll(connection, preparedStatement, resultSet);
        }
    }

    public int update(String sql, Object... args) {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        try {
            connection = JdbcHelper.openConnection(getDataSource());
            preparedStatement = JdbcHelper.prepareWithArgs(connection, sql, args);
            // Returns the update count reported by the driver.
            return preparedStatement.executeUpdate();

        } catch (SQLException e) {
            throw new ExecutionException(e);

        } finally {
            JdbcHelper.closeAll(connection, preparedStatement, null);
        }
    }

    public int updateNamed(String sql, List<String> names, Map<String, Object> values) {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        try {
            connection = JdbcHelper.openConnection(getDataSource());
            // Parameters are bound in the order of names, each taking its value from values.
            preparedStatement = JdbcHelper.prepareNamed(connection, sql, names, values);
            return preparedStatement.executeUpdate();

        } catch (SQLException e) {
            throw new ExecutionException(e);

        } finally {
            JdbcHelper.closeAll(connection, preparedStatement, null);
        }
    }

    public <T> List<T> queryForList(String sql, RowMapper<T> rowMapper, Object... args) {

        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        try {
            connection = JdbcHelper.openConnection(getDataSource());
            statement = JdbcHelper.prepareWithArgs(connection, sql, args);

            // Passing checkRow true and required false leaves the cursor on the first row, or
            // returns null for an empty result instead of throwing.
            resultSet = executeQuery(connection, statement, true, false);
            List<T> list = new ArrayList();
            if (null == resultSet) {
                return list;
            }
            // A do-while is used because the first row is already current. With three rows this
            // maps row 1, next() moves to rows 2 and 3, and the fourth next() returns false,
            // giving a list of three. rowNum comes from getRow.
            do {
                list.add(rowMapper.mapRow(resultSet, resultSet.getRow()));
            } while (resultSet.next());
            return list;

        } catch (SQLException e) {
            throw new QueryException(e);

        } finally {
            JdbcHelper.closeAll(connection, statement, resultSet);
        }
    }

    public int forEachRow(String sql, RowCallback callback, Object... args) {

        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        try {
            connection = JdbcHelper.openConnection(getDataSource());
            statement = JdbcHelper.prepareWithArgs(connection, sql, args);

            resultSet = executeQuery(connection, statement, true, false);
            int rowcount = 0;
            if (null == resultSet) {
                return rowcount;
            }
            do {
                // rowcount counts callback calls, one per row returned.
                callback.handleRow(resultSet, resultSet.getRow());
                rowcount++;
            } while (resultSet.next());
            return rowcount;

        } catch (SQLException e) {
            throw new QueryException(e);

        } finally {

            JdbcHelper.closeAll(connection, statement, resultSet);
        }
    }


    public void queryWithHandler(String sql, ResultSetHandler resultSetHandler, Object... args) {

        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet resultset = null;
        try {

            connection = JdbcHelper.openConnection(getDataSource());
            statement = JdbcHelper.prepareWithArgs(connection, sql, args);
            // Passing checkRow false leaves the cursor untouched, so an empty result still reaches
            // the handler.
            resultset = executeQuery(connection, statement, false, false);
            if (null == resultset) {
                return;
            }
            resultset.beforeFirst();
            // The handler must finish with the set before returning, because the finally block
            // closes it.
            resultSetHandler.handle(resultset);
        } catch (SQLException e) {
            throw new QueryException(e);
        } finally {
            JdbcHelper.closeAll(connection, statement, resultset);
        }
    }

    /**
     * Runs the query and applies the row policy. With checkRow false, the set is returned before
     * its first row. With checkRow true, it moves to the first row; when there is none, it throws
     * EmptyResultException if required is set and returns null otherwise.
     */
    protected ResultSet executeQuery(Connection connection, PreparedStatement statement, boolean checkRow, boolean required) {
        ResultSet resultSet = null;
        try {
            resultSet = statement.executeQuery();

        } catch (SQLException e) {
            JdbcHelper.closeAll(null, null, resultSet);
            throw new ExecutionException(e);
        }
        try {
            if (checkRow && !resultSet.next()) {
                if (required) {
                    // Closed here because the caller never receives this set: the caller's own
                    // variable stays null, so its finally block cannot close it.
                    JdbcHelper.closeAll(null, null, resultSet);
                    throw new EmptyResultException();
                } else {
                    return null;
                }
            }
        } catch (SQLException e) {
            JdbcHelper.closeAll(null, null, resultSet);
            throw new ExecutionException(e);

        }

        return resultSet;
    }

}

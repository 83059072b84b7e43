/*
 * Static helpers behind JdbcTemplate: they get a connection from a DataSource and prepare a
 * statement, optionally one that reports a generated key column. They bind parameters either by
 * position from a varargs array or in the order of a name list whose values come from a map, and
 * they close JDBC objects. An SQLException from opening, preparing or binding is rethrown
 * unchecked as ConnectionException or PrepareException, after the statement being built is closed.
 * The connection stays open for the caller to close.
 */
package app.ui;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

final class JdbcHelper {
    static Connection openConnection(DataSource dataSource) {
        Connection connection = null;
        try {
            connection = dataSource.getConnection();
            return connection;
        } catch (SQLException e) {
            JdbcHelper.closeAll(connection,(Statement) null,(ResultSet) null);
            throw new ConnectionException(e);

        }
    }

    static PreparedStatement prepareWithArgs(Connection connection, String sql, Object... args) {
        PreparedStatement preparedStatement = prepare(connection, sql);
        bindArgs(preparedStatement, args);
        return preparedStatement;
    }

    static PreparedStatement prepareNamed(Connection connection, String sql, List<String> names, Map<String, Object> values) {
        PreparedStatement preparedStatement = prepare(connection, sql);
        bindNamed(preparedStatement, names, values);
        return preparedStatement;
    }

    /**
     * The statement is prepared so that getGeneratedKeys reports keyColumn's value after an
     * insert.
     */
    static PreparedStatement prepareWithKeyColumn(Connection connection, String sql, String keyColumn, List<String> names, Map<String, Object> values) {
        PreparedStatement preparedStatement = prepareReturning(connection, sql, keyColumn);
        bindNamed(preparedStatement, names, values);
        return preparedStatement;
    }

    static PreparedStatement prepare(Connection connection, String sql) {
        PreparedStatement preparedStatement = null;
        try {
            preparedStatement = connection.prepareStatement(sql);
            return preparedStatement;

        } catch (SQLException e) {
            JdbcHelper.closeAll(null, preparedStatement, null);
            throw new PrepareException(e);
        }
    }

    static PreparedStatement prepareReturning(Connection connection, String sql, String keyColumn) {
        PreparedStatement preparedStatement = null;
        try {
            preparedStatement = connection.prepareStatement(sql, new String[]{keyColumn});
            return preparedStatement;

        } catch (SQLException e) {
            JdbcHelper.closeAll(null, preparedStatement, null);
            throw new PrepareException(e);
        }
    }

    /**
     * The i-th name fills parameter i, so names must follow the order of the ? markers. A name
     * absent from values reads as null and is bound as NULL, and a repeated name binds the same
     * value again. Example: names [id, title] with values {title: "x"} binds NULL at 1 and "x" at
     * 2. A null values map binds nothing.
     */
    static PreparedStatement bindNamed(PreparedStatement preparedStatement, List<String> names, Map<String, Object> values) {
        if (null == values) return preparedStatement;
        int position = 0;
        try {
            for (String name : names) {

                Object param = values.get(name);
                position++;
                bindValue(preparedStatement, position, param);
            }
            return preparedStatement;
        } catch (SQLException e) {
            JdbcHelper.closeAll(null, preparedStatement, null);
            throw new PrepareException(e);
        }
    }

    static PreparedStatement bindArgs(PreparedStatement preparedStatement, Object... args) {
        // A null array binds nothing, and a call with no varargs passes an empty array, which
        // binds nothing too.
        if (null == args) return preparedStatement;
        int position = 0;
        try {
            for (Object param : args) {
                position++;
                bindValue(preparedStatement, position, param);
            }
            return preparedStatement;
        } catch (SQLException e) {
            JdbcHelper.closeAll(null, preparedStatement, null);
            throw new PrepareException(e);
        }

    }

    /**
     * Picks the setter by runtime type in the order tested. Any java.util.Date, including its
     * java.sql subclasses, is sent as a Timestamp with millisecond precision, and null goes
     * through setNull. A value of any other type, such as Short, matches no branch and is not
     * bound.
     */
    private static void bindValue(PreparedStatement preparedStatement, int position, Object param) throws SQLException {
        if (param instanceof String) {
            preparedStatement.setString(position, (String) param);
        } else if (param instanceof Integer) {
            preparedStatement.setInt(position, (Integer) param);
        } else if (param instanceof BigDecimal) {
            preparedStatement.setBigDecimal(position, (BigDecimal) param);
        } else if (param instanceof Double) {
            preparedStatement.setDouble(position, (Double) param);
        } else if (param instanceof Date) {
            preparedStatement.setTimestamp(position, new Timestamp(((Date) param).getTime()));
        } else if (param instanceof Boolean) {
            preparedStatement.setBoolean(position, (Boolean) param);
        } else if (param instanceof Long) {
            preparedStatement.setLong(position, (Long) param);
        } else if (param instanceof Byte) {
            preparedStatement.setByte(position, (Byte) param);
        } else if (param instanceof Float) {
            preparedStatement.setFloat(position, (Float) param);
        } else if (null == param) {
            preparedStatement.setNull(position, 0);
        }
    }

    /**
     * Closes the result set, then the statement, then the connection, each in its own try so that
     * one failure still lets the rest close. If several closes fail, only the last CloseException
     * is thrown, so a connection failure hides an earlier statement failure.
     */
    static void closeAll(Connection connection, Statement statement, ResultSet resultSet) {
        CloseException closeException = null;
        try {
            if (resultSet != null) resultSet.close();
        } catch (SQLException e) {
            closeException = new CloseException(e);
        }
        try {
            if (statement != null) statement.close();
        } catch (SQLException e) {
            closeException = new CloseException(e);
        }
        try {
            if (connection != null) connection.close();
        } catch (SQLException e) {
            closeException = new CloseException(e);
        }
        if (null != closeException) {
            throw closeException;
        }
    }
}

/*
 * Wraps one prepared statement for a unit of work: begin or prepare, then any number of execute
 * calls, ending with commit or rollback. If no connection is given, prepare opens one with
 * auto-commit off and owns it. A connection passed in stays the caller's, and only the statement
 * is closed. commit and rollback release resources in a finally block even when the database call
 * fails.
 */
package app.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

public class SqlTransaction
{
    private DataSource dataSource;
    private String sql;
    private Connection connection;
    private PreparedStatement statement;
    /**
     * Records ownership, not the JDBC setting: true means this object opened the connection and
     * must restore auto-commit and close it.
     */
    private boolean autoCommit;

    public SqlTransaction(DataSource dataSource, String sql)
    {
        this.dataSource = dataSource;
        this.sql = sql;
    }

    public DataSource getDataSource()
    {
        return this.dataSource;
    }

    public Connection begin()
    {
        return this.prepare((Connection)null);
    }

    public Connection prepare(Connection externalConnection)
    {
        Connection opened = null;
        try {
            if (externalConnection == null) {
                this.connection = opened = JdbcHelper.openConnection(this.getDataSource());
                // Turning auto-commit off keeps every execute pending until commit or rollback.
                this.connection.setAutoCommit(false);
                this.autoCommit = true;
            } else {
                this.connection = externalConnection;
                this.autoCommit = false;
            }

            this.statement = JdbcHelper.prepare(this.connection, this.sql);
        } catch (SQLException e) {
            // opened stays null for a caller's connection, so cleanup touches only a connection
            // opened here.
            this.closeOpened(opened);
            throw new QueryException(e);
        } catch (RuntimeException e) {
            // Runtime failures from the helpers are handled the same way, so a freshly opened
            // connection is not left open before rethrowing.
            this.closeOpened(opened);
            throw e;
        }
        return this.connection;
    }

    // Restores auto-commit on and closes a connection that prepare opened before it failed.
    private void closeOpened(Connection opened)
    {
        if (opened != null) {
            try {
                opened.setAutoCommit(true);
            } catch (SQLException e) {
            }
            JdbcHelper.closeAll(opened, (PreparedStatement)null, (ResultSet)null);
        }
    }

    public void execute(Object... args)
    {
        try {
            // Each call rebinds the arguments on the same statement. A failed update throws
            // QueryException but leaves the transaction open for rollback.
            JdbcHelper.bindArgs(this.statement, args);
            this.statement.executeUpdate();
        } catch (SQLException e) {
            throw new QueryException(e);
        }
    }

    // Only a connection opened here gets its auto-commit restored and is closed; the statement is always closed.
    private void close()
    {
        // A failure to restore auto-commit is swallowed so the close still runs.
        if (this.autoCommit) {
            try {
                this.connection.setAutoCommit(true);
            } catch (SQLException e) {
            }
            JdbcHelper.closeAll(this.connection, this.statement, (ResultSet)null);
        } else {
            JdbcHelper.closeAll((Connection)null, this.statement, (ResultSet)null);
        }

    }

    public void commit()
    {
        try {
            this.connection.commit();
        } catch (SQLException e) {
            throw new QueryException(e);
        } finally {
            // Resources are released before any commit exception reaches the caller.
            this.close();
        }

    }

    public void rollback()
    {
        try {
            this.connection.rollback();
        } catch (SQLException e) {
            throw new QueryException(e);
        } finally {
            this.close();
        }

    }
}

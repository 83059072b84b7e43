/*
 * Unchecked wrapper for an SQLException raised while getting a connection.
 */
package app.ui;

import java.sql.SQLException;

public class ConnectionException extends DataAccessException {
    public ConnectionException(SQLException e) {
        super(e);
    }
}

/*
 * Unchecked wrapper for an SQLException raised while closing JDBC objects.
 */
package app.ui;

import java.sql.SQLException;

public class CloseException extends DataAccessException {
    public CloseException(SQLException e) {
        super(e);
    }
}

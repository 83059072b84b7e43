/*
 * Unchecked wrapper for an SQLException raised while executing a statement or stepping through its
 * result.
 */
package app.ui;

import java.sql.SQLException;

public class ExecutionException extends DataAccessException {
    public ExecutionException(SQLException e) {
        super(e);
    }
}

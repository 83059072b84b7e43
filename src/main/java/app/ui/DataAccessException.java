/*
 * Unchecked base for this package's data-access errors, with or without an SQLException.
 */
package app.ui;

import java.sql.SQLException;

public class DataAccessException extends RuntimeException {
    public DataAccessException(SQLException e) {
        super(e);
    }

    public DataAccessException() {
    }
}

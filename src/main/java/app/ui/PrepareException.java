/*
 * Unchecked wrapper for an SQLException raised while creating, preparing or binding a statement.
 */
package app.ui;

import java.sql.SQLException;

public class PrepareException extends DataAccessException {
    public PrepareException(SQLException e) {
        super(e);
    }
}

/*
 * Unchecked wrapper for an SQLException raised while reading or mapping query results.
 */
package app.ui;

import java.sql.SQLException;

public class QueryException extends DataAccessException {
    public QueryException(SQLException e) {
        super(e);
    }
}

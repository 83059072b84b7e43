/*
 * Callback that receives a whole query result, positioned before its first row, and reads it
 * itself.
 */
package app.ui;

import java.sql.ResultSet;

public interface ResultSetHandler {
    void handle(ResultSet resultSet);
}

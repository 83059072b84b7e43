/*
 * Callback that is called once per row while the result set is positioned on that row.
 */
package app.ui;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface RowCallback {
    void handleRow(ResultSet rs, int rowNum) throws SQLException;
}

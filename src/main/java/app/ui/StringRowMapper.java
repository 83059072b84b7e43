/*
 * Maps each row to the String in its first column, or to null for SQL NULL.
 */
package app.ui;

import java.sql.ResultSet;
import java.sql.SQLException;

public class StringRowMapper implements RowMapper<String> {
    public StringRowMapper() {
    }

    @Override
    public String mapRow(ResultSet rs, int rowNum) throws SQLException {
        return rs.getString(1);
    }
}

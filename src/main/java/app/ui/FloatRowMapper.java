/*
 * Maps each row to a Float read from its first column; SQL NULL becomes 0.
 */
package app.ui;

import java.sql.ResultSet;
import java.sql.SQLException;

public class FloatRowMapper implements RowMapper {
    public FloatRowMapper() {
    }

    @Override
    public Float mapRow(ResultSet rs, int rowNum) throws SQLException {
        return rs.getFloat(1);
    }
}

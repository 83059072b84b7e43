/*
 * Maps each row to an Integer read from its first column; SQL NULL becomes 0.
 */
package app.ui;

import java.sql.ResultSet;
import java.sql.SQLException;

public class IntegerRowMapper implements RowMapper {
    public IntegerRowMapper() {
    }

    @Override
    public Integer mapRow(ResultSet rs, int rowNum) throws SQLException {
        return rs.getInt(1);
    }
}

package app.ui;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * queryForObject passes row number 1; queryForList passes getRow().
 */
public interface RowMapper<T> {
    // maps the current row of the result set to an object
    T mapRow(ResultSet rs, int rowNum) throws SQLException;
}

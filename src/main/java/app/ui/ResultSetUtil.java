package app.ui;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Column readers that keep SQL NULL apart.
 */
public class ResultSetUtil {

    /**
     * The column as a Boolean, null for SQL NULL.
     */
    public static Boolean getBoolean(ResultSet rs, String column) throws SQLException {
        boolean value = rs.getBoolean(column);
        return rs.wasNull() ? null : Boolean.valueOf(value);
    }
}

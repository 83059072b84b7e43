/*
 * Rebuilds a DatedNamedRecord from a manual-table row: id, symbol as name and loaded_at as date,
 * the reverse of ManualDao.toValues.
 */
package app.ui;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ManualRowMapper implements RowMapper {

    final ManualDao owner;

    protected ManualRowMapper( ManualDao theOwner ) {
        this.owner = theOwner;
    }

    @Override
    public DatedNamedRecord mapRow( ResultSet rs, int count ) throws SQLException {
        DatedNamedRecord result = new DatedNamedRecord();
        result.setId( rs.getLong( "id" ) );
        result.setName( rs.getString( "symbol" ) );
        result.setDate( rs.getTimestamp( "loaded_at" ) );

        return result;
    }
}

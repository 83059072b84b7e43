/*
 * Wraps each name and value decoded by PropertyMapper into an SfsValue, taking the owner id from
 * whichever key column the owning table reports.
 */
package app.ui;

import java.sql.ResultSet;
import java.sql.SQLException;

public class KeyValueRowMapper extends PropertyMapper<SfsValue<?>> {

    final KeyValueTable owner;

    protected KeyValueRowMapper( KeyValueTable owner ) {
        this.owner = owner;
    }

    protected <E> SfsValue<E> mapRow( String name, E value, ResultSet rs )
            throws SQLException {
        int id = rs.getInt( owner.getKeyColumn() );

        return new SfsValue<E>( id, name, value );
    }

    @Override
    protected <E> SfsValue<?> wrap( String name, E value, ResultSet rs ) throws SQLException {
        return mapRow( name, value, rs );
    }
}

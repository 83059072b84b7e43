/*
 * Turns one alert result row into an Alert. The model comes from the database's model factory, the
 * owning DAO fills the shared sync fields, and the alert-specific columns are then copied over.
 */
package app.ui;

import com.norlanix.base.Money;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class AlertRowMapper implements RowMapper {

    final AlertDao owner;

    protected AlertRowMapper( AlertDao owner ) {
        this.owner = owner;
    }

    @Override
    public Alert mapRow( ResultSet rs, int count ) throws SQLException {
        Alert a = this.owner.getDatabase().getCache().createAlertModel();

        this.owner.readRow( a, rs, count );
        a.setDateAdded( new Date( rs.getTimestamp( "date_added" ).getTime() ) );
        a.setColumn( rs.getString( "column" ) );
        a.setComment( rs.getString( "comment" ) );
        a.setComparator( rs.getString( "comparison" ) );
        a.setSymbol( rs.getString( "symbol" ) );
        // The stored decimal is wrapped back into Money, the reverse of the getValue() that
        // AlertDao.toValues stores.
        a.setValue( new Money( rs.getBigDecimal( "value" ) ) );
        return a;
    }
}

/*
 * Rebuilds a Dividend from one row of the dividend table, reading the columns DividendDao writes
 * plus the generated id.
 */
package app.ui;

import com.norlanix.base.DataProvider;
import com.norlanix.base.Money;

import java.sql.ResultSet;
import java.sql.SQLException;

public class DividendRowMapper implements RowMapper {

    final DividendDao owner;

    protected DividendRowMapper( DividendDao theOwner ) {
        this.owner = theOwner;
    }

    @Override
    public Dividend mapRow( ResultSet rs, int count ) throws SQLException {
        Dividend dividend = new Dividend();
        dividend.setId( rs.getLong( "id" ) );
        dividend.setSymbol( rs.getString( "symbol" ) );
        dividend.setQuoteDate( rs.getDate( "quote_date" ) );
        // valueOf needs the exact stored constant name; an unknown name raises
        // IllegalArgumentException and a null one NullPointerException.
        dividend.setProvider( DataProvider.valueOf( rs.getString( "provider" ) ) );
        dividend.setDividend( new Money( rs.getBigDecimal( "dividend" ) ) );
        dividend.setPayableDate( rs.getDate( "payable_date" ) );
        dividend.setLastVerifiedAt( rs.getTimestamp( "last_verified_at" ) );
        return dividend;
    }
}

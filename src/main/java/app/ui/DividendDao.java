/*
 * Stores dividend rows in the "historical_dividends" table and reads them back through
 * DividendRowMapper. One column mapping, toColumnMap, serves both the generic write path via
 * toValues and insert of any QuoteInfo. The finders run named SQL fetched by key through getSql,
 * binding the symbol and, where needed, a date.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class DividendDao extends AbstractDao<Dividend> {

    public DividendDao( Properties properties, Row theRow ) throws ConfigException2 {
        super( properties, theRow );
    }

    @Override
    protected String tableSuffix() {
        return "historical_dividends";
    }

    @Override
    protected List<String> columnNames() {
        // The id column is not listed; insert obtains it as the generated key.
        List lm = new ArrayList();
        lm.add( "symbol" );
        lm.add( "quote_date" );
        lm.add( "provider" );
        lm.add( "dividend" );
        lm.add( "payable_date" );
        lm.add( "last_verified_at" );
        return lm;
    }

    @Override
    protected Map<String, Object> toValues( Dividend lm, Map<String, Object> m ) {
        // A Dividend passes straight into the QuoteInfo mapping, so both write paths store the
        // same six columns.
        return toColumnMap( lm, m );
    }

    protected Map<String, Object> toColumnMap( QuoteInfo lm, Map<String, Object> m ) {
        m.put( "symbol", lm.getSymbol() );
        m.put( "quote_date", lm.getDate() );
        // Stored as the enum constant name, which DividendRowMapper turns back with
        // DataProvider.valueOf.
        m.put( "provider", lm.getKind().name() );
        m.put( "dividend", lm.getPrice().getValue() );
        m.put( "payable_date", lm.getTimestamp() );
        m.put( "last_verified_at", lm.getFetchedAt() );
        return m;
    }

    @Override
    protected RowMapper<Dividend> createMapper() {
        return new DividendRowMapper( this );
    }

    public long insert( QuoteInfo qm ) {
        Map<String, Object> m = new HashMap<String, Object>();
        toColumnMap( qm, m );
        // Returns the generated "id" value of the new row.
        return this.executor.insertAndGetKey( this.insertSql, "id", this.baseColumns, m );
    }

    public List<Dividend> findBySymbol( String symbol ) {
        List result = this.jdbc.queryForList( getSql( "selectBySymbol" ), this.mapper, new Object[]{symbol} );

        return result;
    }

    public int deleteBySymbol( String symbol ) {
        int deletedCount = this.jdbc.update( getSql( "deleteBySymbol" ), new Object[]{symbol} );

        return deletedCount;
    }

    public Date findMaxDateBySymbol( String symbol ) {
        Date maxDate = this.jdbc.queryForDate( getSql( "selectMaxDateBySymbol" ), new Object[]{symbol} );

        return maxDate;
    }

    /**
     * Returns null rather than throwing when no row matches the symbol and date.
     */
    public Dividend findBySymbolAndDate( String symbol, Date date ) {
        try {
            Dividend p = this.jdbc.queryForObject( getSql( "selectBySymbolAndDate" ), this.mapper, new Object[]{symbol, date} );

            return p;
        }
        catch ( EmptyResultException localEmptyResultException ) {
        }
        return null;
    }

    public List<Dividend> findBySymbolAfterDate( String symbol, Date date ) {
        List result = this.jdbc.queryForList( getSql( "selectBySymbolAfterDate" ), this.mapper, new Object[]{symbol, date} );

        return result;
    }
}

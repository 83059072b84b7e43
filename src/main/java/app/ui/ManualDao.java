/*
 * Keeps one timestamp per symbol in the "historical_manuals" table, mapping a DatedNamedRecord's
 * name to symbol and its date to loaded_at. Lookups run named SQL from getSql. findBySymbol gives
 * null when no row exists, while the delete and count methods return affected or matching row
 * counts.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ManualDao extends AbstractDao<DatedNamedRecord> {

    public ManualDao( Properties properties, Row theRow ) throws ConfigException2 {
        super( properties, theRow );
    }

    @Override
    protected String tableSuffix() {
        return "historical_manuals";
    }

    @Override
    protected List<String> columnNames() {
        List lm = new ArrayList();
        lm.add( "symbol" );
        lm.add( "loaded_at" );

        return lm;
    }

    @Override
    protected Map<String, Object> toValues( DatedNamedRecord lm, Map<String, Object> m ) {
        m.put( "symbol", lm.getName() );
        m.put( "loaded_at", lm.getDate() );
        return m;
    }

    @Override
    protected RowMapper<DatedNamedRecord> createMapper() {
        return new ManualRowMapper( this );
    }

    public DatedNamedRecord findBySymbol( String symbol ) {
        DatedNamedRecord p = null;
        try {
            // Catching the empty-result exception leaves p at null, which is what callers then
            // receive.
            p = this.jdbc.queryForObject( getSql( "selectBySymbol" ), this.mapper, new Object[]{symbol} );
        }
        catch ( EmptyResultException localEmptyResultException ) {
        }
        return p;
    }

    public int deleteBySymbol( String symbol ) {
        return this.jdbc.update( getSql( "deleteBySymbol" ), new Object[]{symbol} );
    }

    public int countBySymbol( String symbol ) {
        return this.jdbc.queryForInt( getSql( "countBySymbol" ), symbol );
    }
}

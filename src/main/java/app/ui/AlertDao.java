/*
 * Maps alert records to the "alerts" table, on top of the synced-row columns and default ordering
 * that SyncedDao supplies. The column list and value map extend the parent's, so each alert row
 * also carries uuid, sync timestamps and pos. Rows are read back through AlertRowMapper.
 */
package app.ui;

import java.util.List;
import java.util.Map;
import java.util.Properties;

public class AlertDao extends SyncedDao<Alert> {

    public AlertDao( Properties properties, Database theRow ) throws ConfigException2 {
        super( properties, theRow );
    }

    @Override
    protected String tableSuffix() {
        return "alerts";
    }

    @Override
    protected RowMapper<Alert> createMapper() {
        return new AlertRowMapper( this );
    }

    @Override
    protected List<String> columnNames() {
        // Appends to the parent's list, so the sync columns come first and these six follow them.
        List lt = super.columnNames();

        lt.add( "date_added" );
        lt.add( "column" );
        lt.add( "comment" );
        lt.add( "comparison" );
        lt.add( "symbol" );
        lt.add( "value" );
        return lt;
    }

    @Override
    protected Map<String, Object> toValues( Alert lt, Map<String, Object> m ) {
        super.toValues( lt, m );

        m.put( "date_added", lt.getDateAdded() );
        m.put( "column", truncate( lt.getColumn(), 36 ) );
        m.put( "comment", truncate( lt.getComment(), 2048 ) );
        m.put( "comparison", truncate( lt.getComparator(), 36 ) );
        m.put( "symbol", truncate( lt.getSymbol(), 32 ) );
        m.put( "value", lt.getValue().getValue() );
        return m;
    }

    @Override
    protected String extraClause() {
        return "ORDER BY symbol, pos";
    }
}

/*
 * Maps Security2 records, securities that belong to a parent row, onto synced tables. Subclasses
 * name the parent key column through getParentKeyColumn. That column is added to the column list,
 * written from getId2, read back into setId2 and used in every parent query. readRow fills the
 * sync fields through the parent, then the security columns, and finally calls loadProperties.
 * deleteByParent removes rows outright, unlike the soft delete in SyncedDao.
 */
package app.ui;

import com.norlanix.base.DataProvider;
import com.norlanix.base.Money;

import java.sql.ResultSet;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public abstract class SecurityDao<E extends Security2> extends SyncedDao<E> {

    public SecurityDao( Properties properties, Database theRow ) throws ConfigException2 {
        super( properties, theRow );
    }

    protected abstract String getParentKeyColumn();

    @Override
    protected List<String> columnNames() {
        List lt = super.columnNames();

        lt.add( "symbol" );
        lt.add( "name" );
        lt.add( "exchange" );
        lt.add( "provider" );
        lt.add( "date_added" );
        lt.add( "comment" );
        lt.add( "overrides" );
        lt.add( "cached_last" );
        lt.add( "sync_cachedprice_updated_at" );
        // The last column comes from the subclass, so each table can use its own parent key.
        lt.add( getParentKeyColumn() );

        return lt;
    }

    @Override
    protected Map<String, Object> toValues( E ls, Map<String, Object> m ) {
        super.toValues( ls, m );

        m.put( "symbol", truncate( ls.getSymbol3(), 32 ) );
        m.put( "name", truncate( ls.getName5(), 256 ) );
        m.put( "exchange", truncate( ls.getExchange(), 64 ) );
        // Stored as the enum constant name; readRow converts it back with DataProvider.valueOf.
        m.put( "provider", ls.getProvider().name() );
        m.put( "date_added", ls.getDateAdded() );
        m.put( "comment", truncate( ls.getComment(), 2048 ) );
        m.put( "overrides", ls.getSerializedProperties() );
        m.put( "cached_last", ls.getCachedLastPrice().getValue() );
        m.put( "sync_cachedprice_updated_at", ls.getSyncPriceUpdatedAt() );
        m.put( getParentKeyColumn(), ls.getId2() );

        return m;
    }

    @Override
    protected void readRow( E ls, ResultSet rs, int row ) {
        try {
            super.readRow( ls, rs, row );

            ls.setSymbol( rs.getString( "symbol" ) );
            ls.setSymbolName( rs.getString( "name" ) );
            ls.setExchange( rs.getString( "exchange" ) );
            ls.setProvider( DataProvider.valueOf( rs.getString( "provider" ) ) );
            ls.setDateAdded( new Date( rs.getTimestamp( "date_added" ).getTime() ) );
            ls.setComment( rs.getString( "comment" ) );
            ls.setSerializedProperties( rs.getString( "overrides" ) );
            ls.setCachedLastPrice( new Money( rs.getBigDecimal( "cached_last" ) ) );
            ls.setSyncPriceUpdatedAt( new Date( rs.getTimestamp( "sync_cachedprice_updated_at" ).getTime() ) );
            ls.setId2( rs.getLong( getParentKeyColumn() ) );
            // Called only after every column, including overrides, has been set on the record.
            ls.loadProperties();
        }
        catch (Throwable localThrowable) {
            throw rethrow(localThrowable);
        }
    }

    public List<E> findByParent( long id ) {
        // Excludes soft-deleted rows; ordering by pos then id keeps a stable order when positions
        // tie.
        List result = this.jdbc.queryForList(
                "SELECT * FROM " + tableName() + " WHERE " + getParentKeyColumn() + " = ? AND sync_deleted_at IS NULL ORDER BY pos, id", this.mapper, new Object[]{
            Long.valueOf( id )
        } );

        return result;
    }

    public List<E> findAllByParentIncludingDeleted( long id ) {
        List result = this.jdbc.queryForList( "SELECT * FROM " + tableName() + " WHERE " + getParentKeyColumn() + " = ?", this.mapper, new Object[]{Long.valueOf( id )} );

        return result;
    }

    public int countBySymbol( String symbol ) {
        // Counts live rows with this symbol across all parents.
        int count = this.jdbc.queryForInt( "SELECT count(*) FROM " + tableName() + " WHERE symbol = ? AND sync_deleted_at IS NULL", symbol );

        return count;
    }

    public int updateCachedPrice( E ls ) {
        // The timestamp is set on the record before the update, so the object and the row hold the
        // same value; only the price and this timestamp change.
        ls.setSyncPriceUpdatedAt( new Date() );
        return this.jdbc.update( "UPDATE " + tableName() + " SET cached_last = ?, sync_cachedprice_updated_at = ? WHERE id = ?", new Object[]{
            ls.getCachedLastPrice().getValue(), ls.getSyncPriceUpdatedAt(), Long.valueOf( ls.getId() )
        } );
    }

    public int deleteByParent( long id ) {
        // Hard delete of every row for the parent, soft-deleted ones included.
        int deletedCount = this.jdbc.update( "DELETE FROM " + tableName() + " WHERE " + getParentKeyColumn() + " = ?", new Object[]{Long.valueOf( id )} );

        return deletedCount;
    }

    // Rethrows any exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T {
        // The unchecked cast lets a checked exception escape undeclared; callers write "throw
        // rethrow(x)" to satisfy flow analysis.
        throw (T) thrown;
    }
}

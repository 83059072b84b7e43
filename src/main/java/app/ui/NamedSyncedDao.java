/*
 * Adds name, description and creation-date columns to the synced-row DAO for Folder records. The
 * column list, value map and row reading each call the parent first, so sync fields are handled
 * before these three. findByName and existsByName look up live rows by name.
 */
package app.ui;

import java.sql.ResultSet;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public abstract class NamedSyncedDao<E extends Folder> extends SyncedDao<E> {

    public NamedSyncedDao( Properties properties, Database theRow ) throws ConfigException2 {
        super( properties, theRow );
    }

    @Override
    protected List<String> columnNames() {
        List lt = super.columnNames();

        lt.add( "name" );
        lt.add( "description" );
        lt.add( "date_added" );
        return lt;
    }

    @Override
    protected Map<String, Object> toValues( E lt, Map<String, Object> m ) {
        super.toValues( lt, m );
        m.put( "name", truncate( lt.getFolderName(), 128 ) );
        m.put( "description", truncate( lt.getFolderDescription(), 2048 ) );
        m.put( "date_added", lt.getDateCreated() );
        return m;
    }

    @Override
    protected void readRow( E lt, ResultSet rs, int row ) {
        try {
            super.readRow( lt, rs, row );

            lt.setFolderName( rs.getString( "name" ) );
            lt.setFolderDescription( rs.getString( "description" ) );
            lt.setDateCreated( new Date( rs.getTimestamp( "date_added" ).getTime() ) );
        }
        catch (Throwable localThrowable) {
            // Rethrows the original exception unchanged, so callers still see a checked
            // SQLException even though readRow declares none.
            throw rethrow(localThrowable);
        }
    }

    /**
     * Soft-deleted rows are excluded; with no match the query throws EmptyResultException, which
     * existsByName relies on.
     */
    public E findByName( String name ) {
        E m = (E) this.jdbc.queryForObject( "SELECT * FROM " + tableName() + " WHERE name = ? AND sync_deleted_at IS NULL", this.mapper, new Object[]{name} );

        return m;
    }

    public boolean existsByName( String name ) {
        try {
            findByName( name );

            return true;
        }
        catch ( EmptyResultException e ) {
        }
        return false;
    }

    // Rethrows any exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T {
        // The unchecked cast to T lets a checked exception pass the compiler; the RuntimeException
        // return type lets callers write "throw rethrow(x)".
        throw (T) thrown;
    }
}

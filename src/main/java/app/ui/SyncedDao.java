/*
 * Base DAO for records that carry sync metadata: a uuid, update, deletion and position timestamps,
 * an ignore flag and a position. Subclasses extend columnNames, toValues and readRow by calling
 * these first, so the six sync columns always come before their own. Deletion is soft: markDeleted
 * sets sync_deleted_at, and findAll and count skip such rows, while findAllIncludingDeleted and
 * findByUuid do not. save, insert and update restamp the sync times, while the KeepingTimestamps
 * variants and insertWithDefaults preserve times already set.
 */
package app.ui;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public abstract class SyncedDao<E extends SyncedRecord> extends AbstractDao<E> {

    public SyncedDao( Properties properties, Database theRow ) throws ConfigException2 {
        super( properties, theRow );
    }

    public Database getDatabase() {
        return (Database) this.database;
    }

    @Override
    protected String extraClause() {
        // Default order appended by the find-all queries; subclasses such as AlertDao override it.
        return "ORDER BY pos";
    }

    @Override
    protected List<String> columnNames() {
        List lt = new ArrayList();

        lt.add( "uuid" );
        lt.add( "sync_updated_at" );
        lt.add( "sync_deleted_at" );
        lt.add( "sync_position_updated_at" );
        lt.add( "sync_ignore" );
        lt.add( "pos" );

        return lt;
    }

    protected Map<String, Object> toValues( E lm, Map<String, Object> m ) {
        m.put( "uuid", lm.getKey() );
        m.put( "sync_updated_at", lm.getSyncUpdatedAt() );
        m.put( "sync_deleted_at", lm.getSyncDeletedAt() );
        m.put( "sync_position_updated_at", lm.getSyncPositionUpdatedAt() );
        m.put( "sync_ignore", lm.isSyncIgnore() );
        m.put( "pos", lm.getPosition() );
        return m;
    }

    protected void readRow( E lm, ResultSet rs, int row ) {
        try {
            super.readRow( lm, rs, row );
            lm.setPosition( rs.getInt( "pos" ) );
            lm.setUuid( rs.getString( "uuid" ) );
            lm.setSyncUpdatedAt( new Date( rs.getTimestamp( "sync_updated_at" ).getTime() ) );
            // The deletion time goes through getDate rather than getTimestamp().getTime(), which
            // the other two timestamps use and which needs a non-null value.
            lm.setSyncDeletedAt( getDate( rs, "sync_deleted_at" ) );
            lm.setSyncPositionUpdatedAt( new Date( rs.getTimestamp( "sync_position_updated_at" ).getTime() ) );
            lm.setSyncIgnore( rs.getBoolean( "sync_ignore" ) );
        }
        catch (Throwable localThrowable) {
            // Rethrows the original exception unchanged, so a SQLException escapes even though
            // readRow declares none.
            throw rethrow(localThrowable);
        }
    }

    /**
     * Inserts the record when no row with its id exists yet, otherwise updates it.
     */
    @Override
    public void save( E lt ) {
        // Zero rows with this id means insert, which restamps both sync times; otherwise update
        // restamps sync_updated_at.
        int hasRow = this.jdbc.queryForInt( "SELECT count(*) FROM " + tableName() + " WHERE id = ?", new Long( lt.getId() ) );
        if ( hasRow == 0 ) {
            insert( lt );
        }
        else {
            update( lt );
        }
    }

    /**
     * Like {@link #save}, but keeps the sync timestamps already set on the record.
     */
    public void saveKeepingTimestamps( E syncedRecord ) {
        int hasRow = this.jdbc.queryForInt( "SELECT count(*) FROM " + tableName() + " WHERE id = ?", new Long( syncedRecord.getId() ) );
        if ( hasRow == 0 ) {
            // Only a missing uuid or missing timestamps are filled in; values already set are
            // written as they are.
            insertWithDefaults( syncedRecord );
        }
        else {
            updateKeepingTimestamps( syncedRecord );
        }
    }

    @Override
    public long insert( E lm ) {
        // Both sync_updated_at and sync_position_updated_at are overwritten with the current time,
        // whatever the record held.
        lm.setSyncUpdatedAt( new Date() );
        // An existing uuid is kept; only a null one is replaced by a random UUID string.
        if ( lm.getKey() == null ) {
            lm.setUuid( UUID.randomUUID().toString() );
        }
        lm.setSyncPositionUpdatedAt( new Date() );
        return super.insert( lm );
    }

    public long insertWithDefaults( E lm ) {
        if ( lm.getSyncUpdatedAt() == null ) {
            lm.setSyncUpdatedAt( new Date() );
        }
        if ( lm.getKey() == null ) {
            lm.setUuid( UUID.randomUUID().toString() );
        }
        if ( lm.getSyncPositionUpdatedAt() == null ) {
            lm.setSyncPositionUpdatedAt( new Date() );
        }
        return super.insert( lm );
    }

    @Override
    public int update( E lm ) {
        lm.setSyncUpdatedAt( new Date() );
        return super.update( lm );
    }

    public int updateKeepingTimestamps( E lm ) {
        // Writes the record with whatever sync_updated_at it already holds.
        return super.update( lm );
    }

    /**
     * Filter out deleted rows.
     */
    @Override
    public List<E> findAll() {
        // The clause is appended after the deleted-row filter; with the default it yields "...
        // WHERE sync_deleted_at IS NULL  ORDER BY pos".
        String clause = extraClause();

        if ( clause == null ) {
            return this.jdbc.queryForList( "SELECT * FROM " + tableName() + " WHERE sync_deleted_at IS NULL", this.mapper );
        }
        return this.jdbc.queryForList( "SELECT * FROM " + tableName() + " WHERE sync_deleted_at IS NULL  " + clause, this.mapper );
    }

    /**
     * Filter out deleted rows.
     */
    @Override
    public long count() {
        return this.jdbc.queryForLong( "SELECT count(*) FROM " + tableName() + " WHERE sync_deleted_at IS NULL" );
    }

    /**
     * Soft delete: the row is only flagged as deleted.
     */
    public int markDeleted( E lm ) {
        // Two separate new Date() calls, so the two times can differ by a few milliseconds.
        lm.setSyncDeletedAt( new Date() );
        lm.setSyncUpdatedAt( new Date() );
        // Only the two timestamp columns change; the record's other fields are not written.
        return this.jdbc.update( "UPDATE " + tableName() + " SET sync_deleted_at = ?, sync_updated_at = ? WHERE id = ?", lm.getSyncDeletedAt(), lm.getSyncUpdatedAt(), new Long( lm.getId() ) );
    }

    public int updatePosition( E lm ) {
        lm.setSyncPositionUpdatedAt( new Date() );
        // Writes only pos and its timestamp, leaving sync_updated_at unchanged.
        return this.jdbc.update( "UPDATE " + tableName() + " SET pos=?, sync_position_updated_at=? WHERE id=?", lm.getPosition(), lm.getSyncPositionUpdatedAt(), new Long( lm.getId() ) );
    }

    public E findByUuid( String uuid ) {
        E m = null;
        try {
            // Includes soft-deleted rows; returns null when no uuid matches.
            m = (E) this.jdbc.queryForObject( "SELECT * FROM " + tableName() + " WHERE uuid = ?", this.mapper, new Object[]{uuid} );
        }
        catch ( EmptyResultException localEmptyResultException ) {
        }
        return m;
    }

    /**
     * Do not filter out deleted rows.
     */
    public List<E> findAllIncludingDeleted() {
        String clause = extraClause();

        if ( clause == null ) {
            return this.jdbc.queryForList( "SELECT * FROM " + tableName(), this.mapper );
        }
        return this.jdbc.queryForList( "SELECT * FROM " + tableName() + " " + clause, this.mapper );
    }

    public List<E> findAllNotIgnored() {
        String clause = extraClause();

        if ( clause == null ) {
            // Skips ignored rows but keeps soft-deleted ones.
            return this.jdbc.queryForList( "SELECT * FROM " + tableName() + " WHERE sync_ignore = FALSE", this.mapper );
        }
        return this.jdbc.queryForList( "SELECT * FROM " + tableName() + " WHERE sync_ignore = FALSE " + clause, this.mapper );
    }

    protected String truncate( String string, int length ) {
        // Null passes through; "abcdef" with length 4 becomes "abcd"; strings at or under the
        // limit come back unchanged.
        if ( ( string != null ) && ( string.length() > length ) ) {
            string = string.substring( 0, length );
        }
        return string;
    }

    // Rethrows any exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T {
        throw (T) thrown;
    }
}

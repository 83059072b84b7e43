/*
 * Reads and writes name/value pairs in a table whose name and owner key column are supplied by
 * subclasses. Every statement concatenates getTableName and getKeyColumn into the SQL, while id,
 * name and value are bound as parameters. Rows come back through one shared KeyValueRowMapper that
 * reads the key column of this table. Writes store the value's runtime class name in jtype next to
 * its string form.
 */
package app.ui;

import java.util.List;
import java.util.Properties;

/**
 * Stores named, typed values that belong to an owner row identified by the key column.
 */
public abstract class KeyValueTable extends BaseDao {

    /**
     * Created with this table so the mapper can ask it for the key column when decoding rows.
     */
    private KeyValueRowMapper mapper = new KeyValueRowMapper( this );

    public KeyValueTable( Properties properties, Database jdbcInfo ) throws ConfigException2 {
        super( properties, jdbcInfo );
    }

    public abstract String getTableName();

    public abstract String getKeyColumn();

    public <T> SfsValue<T> findValue( long id, String name, Class<T> type ) {
        try {
            SfsValue property = this.jdbc.queryForObject(
                    "SELECT * FROM " + getTableName() + " WHERE " + getKeyColumn() + "=? AND name=?", this.mapper, new Object[]{
                        new Long( id ), name
                    } );

            // The class match is exact: a stored Integer requested as Number.class fails here even
            // though it is a Number.
            if ( !property.getValue().getClass().equals( type ) ) {
                throw new IncompatibleTypeException( name, type, property.getValue().getClass() );
            }
            return property;
        }
        catch ( EmptyResultException found ) {
            // A missing owner and name pair surfaces as PreferenceNotFoundException instead of the
            // query's empty-result exception.
            throw new PreferenceNotFoundException( name );
        }
    }

    /**
     * Matches the name across every owner; the type argument does not filter the result.
     */
    public <T> List<SfsValue<?>> findAllByName( String name, Class<T> type ) {
        try {
            List<SfsValue<?>> result = this.jdbc.queryForList( "SELECT * FROM " + getTableName() + " WHERE name=?", this.mapper, new Object[]{name} );

            return result;
        }
        catch ( EmptyResultException found ) {
            throw new PreferenceNotFoundException( name );
        }
    }

    /**
     * Inserts the value, or updates it when it already exists.
     */
    public int save( SfsValue<?> value ) {
        // Counts rows for this owner id and name; zero means insert, any other count means update.
        int existsRowCount = this.jdbc.queryForInt( "SELECT count(*) FROM " + getTableName() + " WHERE " + getKeyColumn() + "=? AND name=?", new Long( value.getId() ), value.getName() );

        if ( existsRowCount == 0 ) {
            return insert( value );
        }
        else {
            return update( value );
        }
    }

    public int insert( SfsValue<?> value ) {
        String jvalue = value.getValueString();

        // The value must be non-null, since its runtime class name is what goes into jtype.
        String className = value.getValue().getClass().getName();

        return this.jdbc.update(
                "INSERT INTO " + getTableName() + " ( " + getKeyColumn() + ", name, jtype, value ) values ( ?, ?, ?, ? )", new Object[]{
                new Long( value.getId() ), value.getName(), className, jvalue
        } );
    }

    public int update( SfsValue<?> value ) {
        String jvalue = value.getValueString();

        String className = value.getValue().getClass().getName();

        return this.jdbc.update(
                "UPDATE " + getTableName() + " SET jtype=?, value=? WHERE " + getKeyColumn() + "=? AND name=?", new Object[]{
                className, jvalue, new Long( value.getId() ), value.getName()
        } );
    }

    public int delete( SfsValue<?> value ) {
        return this.jdbc.update( "DELETE FROM " + getTableName() + " WHERE " + getKeyColumn() + "=? AND name=?", new Object[]{
            new Long( value.getId() ), value.getName()
        } );
    }

    /**
     * Deletes all values of the given owner.
     */
    public int deleteAllFor( long id ) {
        int deletedCount = this.jdbc.update( "DELETE FROM " + getTableName() + " WHERE " + getKeyColumn() + "=?", new Object[]{Long.valueOf( id )} );

        return deletedCount;
    }
}

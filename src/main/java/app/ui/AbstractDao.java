/*
 * Generic data access for entities with a long id, where subclasses supply the table suffix, the
 * column list, the value mapping and the row mapper. setDataSource turns those into an executor,
 * two column lists and prebuilt INSERT and UPDATE statements. setDataSource must run before
 * insert, update or any mapped query, because those fields stay null until then. save chooses
 * between insert and update by the id. Reads, counts and deletes go through the inherited jdbc
 * field, with SQL built around tableName().
 */
package app.ui;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;

public abstract class AbstractDao<E extends Entity> extends BaseDao
{
    protected RowMapper<E> mapper;
    protected String tableName;
    protected String insertSql;
    protected String insertWithIdSql;
    protected String updateSql;
    protected JdbcTemplate executor;
    protected List<String> allColumns;
    protected List<String> baseColumns;

    public AbstractDao(Properties config, Row params) throws ConfigException2
    {
        super(config, params);
    }

    @Override
    public void setDataSource(DataSource dataSource)
    {
        super.setDataSource(dataSource);
        this.executor = new JdbcTemplate(dataSource);
        // baseColumns holds only the subclass columns. allColumns adds id last, which matches the
        // id placeholder sitting after every SET column in the UPDATE statement.
        this.baseColumns = this.columnNames();
        this.allColumns = new ArrayList<>(this.baseColumns);
        this.allColumns.add("id");
        // With includeId false the id column is left out of the statement. insertWithIdSql names
        // every column, id included.
        this.insertSql = SqlBuilder.buildInsert(this.tableName(), this.allColumns, "id", false);
        this.insertWithIdSql = SqlBuilder.buildInsert(this.tableName(), this.allColumns, "id", true);
        this.updateSql = SqlBuilder.buildUpdate(this.tableName(), this.allColumns, "id");
        this.mapper = this.createMapper();
    }

    // An id of -1 marks an entity that has not been stored yet.
    public void save(E entity)
    {
        if (entity.getId() == -1L) {
            this.insert(entity);
        } else {
            this.update(entity);
        }

    }

    public long insert(E entity)
    {
        // Binds only baseColumns, with values built without id, then writes the returned key back
        // onto the entity so a later save updates it instead of inserting again.
        long id = this.executor.insertAndGetKey(this.insertSql, "id", this.baseColumns, this.valuesFor(entity, false));
        entity.setId(id);
        return id;
    }

    public int update(E entity)
    {
        // updateEnabled true puts id into the values, so the WHERE id=? placeholder can be bound.
        return this.executor.updateNamed(this.updateSql, this.allColumns, this.valuesFor(entity, true));
    }

    public E findById(long id)
    {
        try {
            // A missing row arrives as EmptyResultException and becomes null, so callers must
            // null-check rather than catch.
            return this.jdbc.queryForObject("SELECT * FROM " + this.tableName() + " WHERE id = ?", this.mapper, id);
        } catch (EmptyResultException e) {
            return null;
        }
    }

    public int deleteById(long id)
    {
        return this.jdbc.update("DELETE FROM " + this.tableName() + " WHERE id = ?", id);
    }

    public int deleteAll()
    {
        return this.jdbc.update("DELETE FROM " + this.tableName());
    }

    public List<E> findAll()
    {
        String clause = this.extraClause();
        // A non-null clause is appended after a space. For example, a subclass returning "ORDER BY
        // id" gives SELECT * FROM <table> ORDER BY id.
        return clause == null ? this.jdbc.queryForList("SELECT * FROM " + this.tableName(), this.mapper, new Object[0]) :
                this.jdbc.queryForList("SELECT * FROM " + this.tableName() + " " + clause, this.mapper, new Object[0]);
    }

    public long count()
    {
        return this.jdbc.queryForLong("SELECT count(*) FROM " + this.tableName());
    }

    public String tableName()
    {
        // Computed once and cached. With prefix "app_" and suffix "user" it yields "app_user", and
        // a later change to the prefix is not picked up.
        if (this.tableName == null) {
            String prefix = this.tablePrefix();
            this.tableName = prefix + this.tableSuffix();
        }

        return this.tableName;
    }

    protected abstract String tableSuffix();

    protected abstract List<String> columnNames();

    protected abstract Map<String, Object> toValues(E model, Map<String, Object> result);

    protected abstract RowMapper<E> createMapper();

    /**
     * Reads only the id column; any further columns are left to subclass code.
     */
    protected void readRow(E entity, ResultSet rs, int rowNum) throws SQLException
    {
        entity.setId(rs.getLong("id"));
    }

    protected String extraClause()
    {
        return null;
    }

    private Map<String, Object> valuesFor(E row, boolean updateEnabled)
    {
        // id is put before toValues runs, so the subclass receives a map that already holds it
        // under the key "id".
        Map values = new HashMap();
        if (updateEnabled) {
            values.put("id", row.getId());
        }

        return this.toValues(row, values);
    }

    public static String getString(ResultSet resultSet, String column) throws SQLException
    {
        String value = resultSet.getString(column);
        return resultSet.wasNull() ? null : value;
    }

    public static Boolean getBoolean(ResultSet resultSet, String column) throws SQLException
    {
        // getBoolean returns false for SQL NULL, so wasNull is what separates NULL from a stored
        // false; getDouble likewise returns 0.0.
        Boolean value = resultSet.getBoolean(column);
        return resultSet.wasNull() ? null : value;
    }

    public static Date getDate(ResultSet resultSet, String column) throws SQLException
    {
        Timestamp value = resultSet.getTimestamp(column);
        // wasNull is checked before getTime, so a NULL column gives null instead of dereferencing
        // a null Timestamp. Otherwise the millisecond value is copied into a plain Date.
        return (Date)(resultSet.wasNull() ? null : new Date(value.getTime()));
    }

    public static Double getDouble(ResultSet resultSet, String column) throws SQLException
    {
        Double value = resultSet.getDouble(column);
        return resultSet.wasNull() ? null : value;
    }
}

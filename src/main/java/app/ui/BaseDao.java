package app.ui;

import java.util.Properties;

import javax.sql.DataSource;

/**
 * Common base of the DAOs: holds the SQL properties of the dialect, the owning database and the
 * JDBC executor. Named statements are read from the properties under
 * "&lt;DAO class name&gt;.&lt;key&gt;", so one resource serves every DAO.
 */
public abstract class BaseDao {

    protected Properties config;
    protected Row database;
    protected JdbcTemplate jdbc;

    public BaseDao(Properties config, Row database) throws ConfigException2 {
        this.config = config;
        this.database = database;
    }

    /**
     * Builds the JDBC executor; the DAO runs no statement before this.
     */
    public void setDataSource(DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    public Row getDatabaseHandle() {
        return this.database;
    }

    /**
     * The statement stored under this DAO's name and the key.
     *
     * @throws ConfigException2 when the properties have no such statement
     */
    public String getSql(String key) {
        String name = getClass().getSimpleName() + "." + key;
        String statement = this.config.getProperty(name);
        if (statement == null) {
            throw new ConfigException2("No SQL statement " + name);
        }
        return statement;
    }

    /**
     * The statement for the key with every occurrence of the placeholder replaced by the value.
     */
    public String getSubstitutedQuery(String key, String placeholder, String value) {
        return getSql(key).replace(placeholder, value);
    }

    /**
     * Put before every table name; the "tablePrefix" property, empty by default.
     */
    protected String tablePrefix() {
        return this.config.getProperty("tablePrefix", "");
    }

    /**
     * The name of this DAO's table; AbstractDao builds it from the prefix and its suffix.
     */
    public String tableName() {
        return null;
    }

    public String getTableName() {
        return tableName();
    }

    public String getIndexName() {
        return null;
    }

    public String getDropStatement() {
        return "DROP TABLE IF EXISTS " + getTableName();
    }

    /**
     * The CREATE TABLE statement of this DAO, used by the migration steps that add its table.
     */
    public String createTableSql() {
        return getSql("createTable");
    }
}

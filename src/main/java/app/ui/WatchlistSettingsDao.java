/*
 * Supplies the table name watchlist_settings and the key column watchlist_id to the inherited
 * key-value table logic.
 */
package app.ui;

import java.util.Properties;

public class WatchlistSettingsDao extends KeyValueTable {

    public WatchlistSettingsDao(Properties _sql, Database _db)
    throws ConfigException2
    {
        super(_sql, _db);
    }

    @Override
    public String getKeyColumn() {
        return "watchlist_id";
    }

    @Override
    public String getTableName() {
        return "watchlist_settings";
    }

}

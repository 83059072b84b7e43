/*
 * Stores watchlist items as Lot objects in the watchlist_items table, tied to their watchlist
 * through the watchlist_id column. The column list and value map extend the inherited ones with
 * watchstart and important, and WatchlistItemRowMapper reads those same two columns back, so all
 * three must change together.
 */
package app.ui;

import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * This is the data access object class that reads and writes the data
 * in the watchlist_items table.
 */
public class WatchlistItemDao extends SecurityDao<Lot> {

    public WatchlistItemDao(Properties _sql, Database _db)
    throws ConfigException2
    {
        super(_sql, _db);
    }

    @Override
    protected String getParentKeyColumn() {
        return "watchlist_id";
    }

    @Override
    protected String tableSuffix() {
        return "watchlist_items";
    }

    @Override
    protected RowMapper<Lot> createMapper() {
        return new WatchlistItemRowMapper(this);
    }

    @Override
    protected List<String> columnNames() {
        List<String> names = super.columnNames();
        names.add("watchstart");
        names.add("important");
        return names;
    }
    @Override
    protected Map<String, Object> toValues(Lot obj, Map<String,Object> vals) {
        super.toValues(obj, vals);
        // watchstart holds the Money's underlying value, and the mapper wraps it back in a Money.
        vals.put("watchstart", obj.getWatchStart().getValue());
        vals.put("important", obj.getImportance());
        return vals;
    }

}

package app.ui;

import java.util.Properties;

public class WatchlistDao extends NamedSyncedDao {
    public WatchlistDao(Properties _sql, Database _db)
    throws ConfigException2
    {
        super(_sql, _db);
    }

    @Override
    protected String tableSuffix() {
        return "watchlists";
    }

    @Override
    protected RowMapper<LotList2> createMapper() {
        return new WatchlistRowMapper(this);
    }

    /**
     * Removes the settings and the items belonging to the given
     * watchlist, then marks the watchlist itself deleted.
     */
    public int saveWatchlist(LotList2 list) {
        getDatabase().getWatchlistSettingsDao().deleteAllFor(list.getId());
        getDatabase().getWatchlistItemDao().deleteByParent(list.getId());
        // Calls the base markDeleted directly. Calling the override instead would recurse back
        // into this method.
        return super.markDeleted(list);
    }

    @Override
    public int markDeleted(SyncedRecord r) {
        return saveWatchlist((LotList2)r);
    }

}

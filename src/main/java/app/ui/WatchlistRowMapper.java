/*
 * Turns a watchlists row into a LotList2 taken from the cache, leaving all column reading to the
 * owning WatchlistDao's readRow; mapRow delegates to mapRow2.
 */
package app.ui;

import java.sql.ResultSet;

public class WatchlistRowMapper implements RowMapper {

    final WatchlistDao owner;
    
    protected WatchlistRowMapper(WatchlistDao _dao) {
        this.owner = _dao;
    }

    public LotList2 mapRow2(ResultSet rs, int rowNum) {
        LotList2 l2 = owner.getDatabase().getCache().createLotList();
        owner.readRow(l2, rs, rowNum);
        return l2;
    }

    @Override
    public Object mapRow(ResultSet rs, int rowNum) {
        return mapRow2(rs, rowNum);
    }

}

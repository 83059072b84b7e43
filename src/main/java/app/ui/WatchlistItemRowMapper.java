/*
 * Builds a Lot from a watchlist_items row. The cache supplies the instance and the owning DAO
 * fills the inherited columns, then watchstart and important are read here; mapRow just delegates
 * to mapRow2.
 */
package app.ui;

import com.norlanix.base.Money;

import java.sql.ResultSet;
import java.sql.SQLException;

public class WatchlistItemRowMapper implements RowMapper {

    final WatchlistItemDao owner;

    protected WatchlistItemRowMapper(WatchlistItemDao _dao) {
        this.owner = _dao;
    }

    public Lot mapRow2(ResultSet rs, int rownum) throws SQLException
    {
        Lot lot = owner.getDatabase().getCache().createLot();
        owner.readRow(lot, rs, rownum);

        lot.setWatchStart(new Money(rs.getBigDecimal("watchstart")));
        lot.setImportance(rs.getInt("important"));
        return lot;
    }

    @Override
    public Object mapRow(ResultSet rs, int rownum)
    throws SQLException
    {
        return mapRow2(rs, rownum);
    }

}

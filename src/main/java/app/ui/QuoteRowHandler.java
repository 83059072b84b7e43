/*
 * Row callback that reads one quote row by column name, taking raw and adjusted open, high, low
 * and close plus volume, and hands them to a DetailedQuoteListener in a single recordDetailedQuote
 * call. HistoricalQuoteTable uses it for the per-date, nearest-date, 52-week and most-recent
 * lookups.
 */
package app.ui;

import java.sql.ResultSet;
import java.sql.SQLException;

class QuoteRowHandler implements RowCallback {
   DetailedQuoteListener handler;
   
   public QuoteRowHandler( DetailedQuoteListener handler) { super();
      this.handler = handler;
   }
   
   @Override
   public void handleRow(ResultSet rs, int rowNum) throws SQLException {
      handler.recordDetailedQuote(
            rs.getString("symbol"),
            rs.getDate("quote_date"),
            rs.getDouble("open"),
            rs.getDouble("high"),
            rs.getDouble("low"),
            rs.getDouble("close"),
            rs.getDouble("adj_open"),
            rs.getDouble("adj_high"),
            rs.getDouble("adj_low"),
            rs.getDouble("adj_close"),
            rs.getLong("volume")
      );
   }
}

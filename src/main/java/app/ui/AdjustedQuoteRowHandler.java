/*
 * Turns each row of an adjusted-quote query into one recordQuote call on the wrapped
 * QuoteListener. Every column is read by name, so a query that feeds it must return symbol,
 * quote_date, adj_open, adj_high, adj_low, adj_close and volume.
 */
package app.ui;

import java.sql.ResultSet;
import java.sql.SQLException;

class AdjustedQuoteRowHandler implements RowCallback {
   QuoteListener handler;
   
   public AdjustedQuoteRowHandler( QuoteListener handler) {
      super();
      this.handler = handler;
   }
   
   @Override
   public void handleRow(ResultSet rs, int rowNum) throws SQLException {
      handler.recordQuote(
            rs.getString("symbol"),
            rs.getDate("quote_date"),
            rs.getDouble("adj_open"),
            rs.getDouble("adj_high"),
            rs.getDouble("adj_low"),
            rs.getDouble("adj_close"),
            rs.getLong("volume")
      );
   }
}

package app.ui;

import java.util.Date;
import java.util.TimeZone;

/**
 * Called by a producer of HistoricalQuotes with data items.
 */
public interface QuoteSink extends Task {

  /**
   * Receives historical data one item per update call, each with its own time zone.
   */
  public void setSequence(int sequence);

  /**
   * Updates the report with a historical data item.
   */
  public void update(String symbol, Date now, double open, double high, double low, double close, long volume, TimeZone zone);

}

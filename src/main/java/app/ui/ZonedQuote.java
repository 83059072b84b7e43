/*
 * Historical quote interface that also exposes its time zone.
 */
package app.ui;

import java.util.TimeZone;

import com.norlanix.quotes.historical.HistoricalQuote;

public interface ZonedQuote extends HistoricalQuote {

  public TimeZone getTimeZone();
}

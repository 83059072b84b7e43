/*
 * Historical quote that adds a time zone, set by the full constructor and returned by getTimeZone.
 * The other quote data is stored through the HistoricalQuote2 constructor.
 */
package app.ui;

import java.util.Date;
import java.util.TimeZone;

import com.norlanix.quotes.historical.HistoricalQuote2;

/**
 * A historical quote that also holds the time zone of the quote.
 */
public class ZonedQuoteImpl extends HistoricalQuote2 implements ZonedQuote {

  protected TimeZone timeZone;

  /**
   * Leaves timeZone null until a subclass or caller assigns it.
   */
  public ZonedQuoteImpl() {
    super();
  }

  public ZonedQuoteImpl(String symbol, Date date, double open, double high, double low, double close,
      long volume, TimeZone timeZone) {
    super(symbol, date, open, high, low, close, volume, true);
    this.timeZone = timeZone;
  }

  @Override
  public TimeZone getTimeZone() {
    return timeZone;
  }
}

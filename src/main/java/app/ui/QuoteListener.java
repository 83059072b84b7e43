/*
 * Callback that receives one day's price bar and volume for a symbol.
 */
package app.ui;

import java.util.Date;

public interface QuoteListener {

    public void recordQuote( String symbol, Date date, double open, double high, double low, double close, long volume );
}

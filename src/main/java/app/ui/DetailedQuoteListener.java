/*
 * Callback that receives one day's raw and adjusted price bar plus volume for a symbol.
 */
package app.ui;

import java.util.Date;

public interface DetailedQuoteListener {

    public void recordDetailedQuote( String symbol, Date date, double open, double high, double low, double close,
                                     double adjOpen, double adjHigh, double adjLow, double adjClose, long volume );
}

/*
 * Turns each QuoteListener callback from the quote store into a HistoricalQuote2 and adds it under
 * its Day key, so add skips stored rows whose dates Day rejects.
 */
package app.ui;

import java.util.Date;

class HistoryDatasetBuilder extends DailyDatasetBuilder implements QuoteListener {

    public HistoryDatasetBuilder(int maxRows, Date minDate) {
        super(maxRows, minDate);
    }

    @Override
    public void recordQuote(String symbol, Date date, double open, double high, double low, double close, long volume) {
        com.norlanix.quotes.historical.HistoricalQuote hq = new com.norlanix.quotes.historical.HistoricalQuote2(symbol, date, open, high, low, close, volume, true);
        add(hq);
    }
}

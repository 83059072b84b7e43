/*
 * Listener that turns each detailed quote into a HistoricalQuote2 carrying raw and adjusted
 * prices, then appends it with no deduplication.
 */
package app.ui;

import com.norlanix.quotes.historical.HistoricalQuote;
import com.norlanix.quotes.historical.HistoricalQuote2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Collects every quote delivered to it, in delivery order.
 */
public class QuoteHolder implements DetailedQuoteListener {

    /**
     * getQuotes returns this list itself, not a copy, so a caller sees quotes added later and can
     * change the list.
     */
    private final List<HistoricalQuote> quotes = new ArrayList<>();

    public List<HistoricalQuote> getQuotes() {
        return quotes;
    }

    @Override
    public void recordDetailedQuote(String symbol, Date date, double open, double high, double low, double close,
            double adjOpen, double adjHigh, double adjLow, double adjClose, long volume) {
        HistoricalQuote2 quote = new HistoricalQuote2(symbol, date, open, high, low, close, volume, false);
        quote.setAdjOpen(adjOpen);
        quote.setAdjHigh(adjHigh);
        quote.setAdjLow(adjLow);
        quote.setAdjClose(adjClose);
        quotes.add(quote);
    }
}

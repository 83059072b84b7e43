package app.ui;

import com.norlanix.quotes.historical.HistoricalQuote;
import com.norlanix.quotes.historical.HistoricalQuote2;

import java.util.Date;

/**
 * Keeps the last quote delivered to it; getQuote returns null until one arrives.
 */
public class HistoricalQuoteHolder implements QuoteListener, DetailedQuoteListener {

    private HistoricalQuote2 quote;

    public HistoricalQuote getQuote() {
        return quote;
    }

    @Override
    public void recordQuote(String symbol, Date date, double open, double high, double low, double close, long volume) {
        quote = new HistoricalQuote2(symbol, date, open, high, low, close, volume, true);
    }

    /**
     * A row from a source that gives only adjusted prices (Yahoo chart API, Google getprices) has
     * no raw close: its adjusted prices stand for the raw ones too.
     */
    @Override
    public void recordDetailedQuote(String symbol, Date date, double open, double high, double low, double close,
            double adjOpen, double adjHigh, double adjLow, double adjClose, long volume) {
        if (close == 0.0) {
            quote = new HistoricalQuote2(symbol, date, adjOpen, adjHigh, adjLow, adjClose, volume, true);
            return;
        }
        quote = new HistoricalQuote2(symbol, date, open, high, low, close, volume, false);
        quote.setAdjOpen(adjOpen);
        quote.setAdjHigh(adjHigh);
        quote.setAdjLow(adjLow);
        quote.setAdjClose(adjClose);
    }
}

/*
 * Collects quotes delivered through the listener callbacks into an in-memory list, building one
 * HistoricalQuote2 per call. getQuotes returns the field's own list, so it keeps growing as
 * further callbacks arrive.
 */
package app.ui;

import com.norlanix.quotes.historical.HistoricalQuote;
import com.norlanix.quotes.historical.HistoricalQuote2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoricalQuoteCollector implements QuoteListener, DetailedQuoteListener, QuoteMarker {

    /**
     * Quotes are appended in callback order, with no merging by symbol or date.
     */
    private List<HistoricalQuote> quotes = new ArrayList<HistoricalQuote>();

    public List<HistoricalQuote> getQuotes() {
        return quotes;
    }

    @Override
	public void recordDetailedQuote(String symbol, Date date, double dividendOpen, double dividendHigh, double dividendLow, double dividendClose, double open, double high, double low, double close, long volume) {
        HistoricalQuote2 quote = new HistoricalQuote2();
        quote.setSymbol(symbol);
        quote.setDate(date);
        // The dividend-named arguments fill the unadjusted open, high, low and close, while the
        // plain open, high, low and close fill the adjusted fields.
        quote.setOpen(dividendOpen);
        quote.setHigh(dividendHigh);
        quote.setLow(dividendLow);
        quote.setClose(dividendClose);
        quote.setAdjOpen(open);
        quote.setAdjHigh(high);
        quote.setAdjLow(low);
        quote.setAdjClose(close);
        quote.setVolume(volume);
        quotes.add(quote);
    }

	@Override
	public void recordQuote(String symbol, Date date, double open, double high,
			double low, double close, long volume) {
        HistoricalQuote2 quote = new HistoricalQuote2();
        quote.setSymbol(symbol);
        quote.setDate(date);
        // Only the adjusted fields and volume are set; the unadjusted prices keep whatever
        // HistoricalQuote2 starts with.
        quote.setAdjOpen(open);
        quote.setAdjHigh(high);
        quote.setAdjLow(low);
        quote.setAdjClose(close);
        quote.setVolume(volume);
        quotes.add(quote);
	}
    
}

package com.norlanix.quotes.historical;

import java.util.Date;

import app.ui.QuoteException;

/**
 * Receives the daily rows a historical quote source parses, one call per row.
 */
public interface HistoricalQuoteSink {

    /**
     * A row with plain open, high, low and close prices.
     */
    void addQuoteOhlc(String symbol, Date date, double open, double high, double low,
        double close, long volume) throws QuoteException;

    /**
     * A row with adjusted prices only.
     */
    void addQuoteSwapped(String symbol, Date date, double open, double high, double low,
        double close, long volume) throws QuoteException;

    /**
     * A row with both the plain and the adjusted prices.
     */
    void addQuoteFull(String symbol, Date date, double open, double high, double low,
        double close, double adjOpen, double adjHigh, double adjLow, double adjClose,
        long volume) throws QuoteException;
}

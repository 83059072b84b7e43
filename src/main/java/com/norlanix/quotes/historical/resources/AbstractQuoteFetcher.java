package com.norlanix.quotes.historical.resources;

import java.util.Date;

import app.ui.AbstractReporter;
import app.ui.ConnectionStatus;
import app.ui.HttpException;
import app.ui.NotFoundException;
import app.ui.QuoteException;
import com.norlanix.quotes.historical.HistoricalQuoteSink;

/**
 * Base class for historical quote sources. It runs a subclass fetch and reports the connection
 * status to the listeners.
 */
public abstract class AbstractQuoteFetcher extends AbstractReporter {

    /**
     * Loads the daily quotes of symbol from start through end into sink. A QuoteException or
     * NotFoundException means the source answered, so it still reports CONNECTION_OK; any other
     * HttpException reports CONNECTION_ERROR. The exception is passed on to the caller either way.
     */
    public void fetch(String symbol, Date start, Date end, HistoricalQuoteSink sink)
            throws HttpException {
        try {
            doFetch(symbol, start, end, sink);
        } catch (QuoteException | NotFoundException e) {
            notifyAsync(ConnectionStatus.CONNECTION_OK);
            throw e;
        } catch (HttpException e) {
            notifyAsync(ConnectionStatus.CONNECTION_ERROR);
            throw e;
        }
        notifyAsync(ConnectionStatus.CONNECTION_OK);
    }

    protected abstract void doFetch(String symbol, Date start, Date end, HistoricalQuoteSink sink)
            throws HttpException;
}

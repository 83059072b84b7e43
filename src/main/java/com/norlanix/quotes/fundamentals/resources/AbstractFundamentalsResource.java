/*
 * Base for the fundamentals resources: fetchQuotes wraps a subclass's fetch between the listener's
 * start and finish calls. An HttpException is recorded as a listener error instead of being
 * thrown, and afterwards CONNECTION_ERROR or CONNECTION_OK is posted depending only on whether the
 * listener reports errors. fetchQuotesAsync runs the same path on a new thread named after the
 * listener.
 */
package com.norlanix.quotes.fundamentals.resources;

import java.util.List;

import app.ui.AbstractReporter;
import app.ui.ConnectionStatus;
import app.ui.HttpException;
import com.norlanix.quotes.fundamentals.FundamentalsQuoteBatchListener;
import com.norlanix.quotes.fundamentals.FundamentalsQuoteListener;

public abstract class AbstractFundamentalsResource extends AbstractReporter implements
        FundamentalsQuoteBatchListener {

    @Override
    public void fetchQuotes(List<String> tickers, FundamentalsQuoteListener collector) {
        collector.start();
        try {
            // A null or empty list skips fetch, but the status notice and finish still run, so the
            // listener is always finished.
            if ((tickers != null) && (tickers.size() > 0)) {
                this.fetch(tickers, collector);
            }
        } catch (HttpException e) {
            collector.addError(e);
        } finally {
            if (collector.hasErrors()) {
                this.notifyAsync(ConnectionStatus.CONNECTION_ERROR);
            } else {
                this.notifyAsync(ConnectionStatus.CONNECTION_OK);
            }
            collector.finish();
        }
    }

    @Override
    public void fetchQuotesAsync(List<String> tickers, FundamentalsQuoteListener collector) {
        new Thread(new FetchRunnable(this, tickers, collector), collector.getName()).start();
    }

    protected abstract void fetch(List<String> tickers, FundamentalsQuoteListener collector)
            throws HttpException;
}

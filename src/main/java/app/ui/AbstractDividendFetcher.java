/*
 * Runs one dividend download for a symbol and date range. It wraps the subclass's doFetch between
 * the sink's start and finish calls, and it reports success or failure to status listeners on a
 * separate thread.
 */
package app.ui;

import java.util.Date;

public abstract class AbstractDividendFetcher extends AbstractReporter implements SplitSink {
    protected abstract void doFetch(String symbol, Date from, Date to, DividendSink sink) throws HttpException;

    public void fetch(String symbol, Date from, Date to, DividendSink sink) {
        sink.start();
        try {
            doFetch(symbol, from, to, sink);
        } catch (HttpException e) {
            sink.addError(e);
        } finally {
            // The status comes from every error the sink holds, not only one caught here; finish
            // still runs last if doFetch throws an unchecked exception.
            if (sink.hasErrors()) {
                this.notifyAsync(ConnectionStatus.CONNECTION_ERROR);
            } else {
                this.notifyAsync(ConnectionStatus.CONNECTION_OK);
            }
            sink.finish();
        }
    }
}

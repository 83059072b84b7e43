/*
 * Wraps a subclass's fetch between sink.start and sink.finish and records an HttpException as a
 * sink error. It then notifies listeners of an error or OK status, depending on sink.hasErrors.
 */
package app.ui;

/**
 * Base class for fetching disbursement and stock split data.
 *
 */
public abstract class HistoricalActionsFetcher extends AbstractReporter implements QuoteVariant {

  protected abstract void fetch(final String symbol, ActionSink sink)
      throws HttpException;

  public void fetchActions(final String symbol, ActionSink sink) {
    sink.start();
    try {
      fetch(symbol, sink);
    } catch (HttpException e) {
      sink.addError(e);
    } finally {
      // Runs in finally, so the status is still sent and the sink still finished when fetch fails.
      if (sink.hasErrors()){
        notifyAsync(ConnectionStatus.CONNECTION_ERROR);
      } else {
        notifyAsync(ConnectionStatus.CONNECTION_OK);
      }
      sink.finish();
    }
  }

}

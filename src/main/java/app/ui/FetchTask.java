/*
 * Runnable that calls fetcher.fetchActions(symbol, listener); all three fields must be set before
 * run.
 */
package app.ui;

class FetchTask implements Runnable {
  String symbol;
  ActionSink listener;
  HistoricalActionsFetcher fetcher;
  
  @Override
  public void run() {
    fetcher.fetchActions(symbol, listener);
  }
}

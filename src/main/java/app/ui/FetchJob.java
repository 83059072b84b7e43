/*
 * Runnable that performs one fetch; every field must be assigned before run is called.
 */
package app.ui;

import java.util.Date;

class FetchJob implements Runnable {
    String symbol;
    Date from;
    Date to;
    DividendSink sink;
    AbstractDividendFetcher fetcher;

    FetchJob() {
    }

    public void run() {
        fetcher.fetch(symbol, from, to, sink);
    }
}

/*
 * Runs one fetchAndUpdate call from fields assigned directly beforehand; a null fetcher makes run
 * throw NullPointerException.
 */
package app.ui;

class FetchTask2 implements Runnable {
	String symbol;
	Period period;
	QuoteSink callback;
	AbstractFetcher fetcher;
	
	@Override
	public void run() {
		fetcher.fetchAndUpdate(symbol, period, callback);
	}
}

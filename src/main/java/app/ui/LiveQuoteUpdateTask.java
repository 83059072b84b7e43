/*
 * Looks up the watchlist's live quote for one symbol and applies it to one item; WatchlistPanel
 * runs it through syncExec after a rename.
 */
package app.ui;

import com.norlanix.quotes.live.Quote;

class LiveQuoteUpdateTask implements Runnable {

	final String symbol;
	final Lot item;
	final WatchlistPanel watchlist;

	LiveQuoteUpdateTask(WatchlistPanel watchlist, String symbol, Lot item) {
		this.watchlist = watchlist;
		this.symbol = symbol;
		this.item = item;
	}

	@Override
	public void run() {
		Quote quote = watchlist.getLiveQuote(symbol);
		item.applyLiveQuote(quote, true);
	}

}

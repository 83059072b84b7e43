/*
 * Runs the watchlist's symbol rename with live-quote updates on; WatchlistPanel.changeSymbol
 * starts it on its own thread.
 */
package app.ui;

class SymbolChangeTask2 implements Runnable {

	final String oldSymbol;
	final String newSymbol;
	final WatchlistPanel watchlist;

	SymbolChangeTask2(WatchlistPanel watchlist, String oldSymbol,
			String newSymbol) {
		this.watchlist = watchlist;
		this.oldSymbol = oldSymbol;
		this.newSymbol = newSymbol;
	}

	@Override
	public void run() {
		watchlist.onSymbolAdded(oldSymbol, newSymbol, true);
	}

}

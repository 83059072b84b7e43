/*
 * Posted by WatchlistPanel.save; calls the table's onActivate on the display thread.
 */
package app.ui;

class WatchlistRefresher implements Runnable {

	final WatchlistPanel watchlist;

	WatchlistRefresher(WatchlistPanel watchlist) {
		this.watchlist = watchlist;
	}

	@Override
	public void run() {
		watchlist.table.onActivate();
	}

}

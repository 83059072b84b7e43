/*
 * Posted by WatchlistPanel.add; makes the item current, and the cast fails unless it is a
 * QuotedItemModel.
 */
package app.ui;

class WatchlistSelectionTask implements Runnable {

	final LedgerItem item;
	final WatchlistPanel watchlist;

	WatchlistSelectionTask(WatchlistPanel watchlist, LedgerItem item) {
		this.watchlist = watchlist;
		this.item = item;
	}

	@Override
	public void run() {
		watchlist.table.setCurrentItem((QuotedItemModel) item);
	}

}

/*
 * Applies a selection on the display thread: it selects the given items and makes the first one
 * current when there is one.
 */
package app.ui;

class WatchlistItemsTask implements Runnable {

	final Lot[] items;
	final WatchlistPanel watchlist;

	WatchlistItemsTask(WatchlistPanel watchlist, Lot[] items) {
		this.watchlist = watchlist;
		this.items = items;
	}

	@Override
	public void run() {
		watchlist.table.setSelectedItems(items);
		if (items == null || items.length <= 0) {
			return;
		}
		watchlist.table.setCurrentItem(items[0]);
	}

}

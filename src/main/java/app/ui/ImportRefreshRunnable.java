package app.ui;

/**
 * Runnable that fetches the history of the watchlist's symbols after import is complete.
 */
class ImportRefreshRunnable implements Runnable {

	final WatchlistPanel watchlist;
	final WatchlistImportAction action;
	ImportRefreshRunnable(WatchlistImportAction action, WatchlistPanel watchlist) {
		this.action = action;
		this.watchlist = watchlist;
	}

	@Override
	public void run() {
		// Runs on a plain thread started after finish, not on the UI thread.
		watchlist.ensureHistoricalImport();
	}
}

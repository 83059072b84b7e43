package app.ui;

/**
 * Selects the imported Watchlist and refreshes its view when import is complete.
 */
class ImportSyncRunnable implements Runnable {

	final ImportProgressTask task;
	
	ImportSyncRunnable(ImportProgressTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		// Runs on the UI thread. The folder must be a PortfolioInfo for this cast.
		AppAccessor.getMainWindowController().activateRow((PortfolioInfo) task.watchlist.scheduleRetry());
		task.watchlist.refreshView();
	}
}

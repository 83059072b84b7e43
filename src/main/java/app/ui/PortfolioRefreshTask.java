package app.ui;

/**
 * Runnable implementation of the refresh call.
 */
class PortfolioRefreshTask implements Runnable {

	/**
	 * The view instance.
	 */
	final PortfolioView portfolio;

	/**
	 * Queued on the UI thread; redraws the table, the side panel and the window status, in that
	 * order.
	 */
	PortfolioRefreshTask(PortfolioView portfolio) {
		this.portfolio = portfolio;
	}

	@Override
	public void run() {
		portfolio.table.onActivate();
		portfolio.sidePanel.save();
		AppAccessor.getMainWindowController().reloadSummary();
	}
}

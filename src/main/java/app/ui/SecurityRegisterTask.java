package app.ui;

/**
 * Runnable implementation of the update call.
 */
class SecurityRegisterTask implements Runnable {

	/**
	 * The view instance.
	 */
	final PortfolioView portfolio;

	/**
	 * The updated item.
	 */
	final LedgerItem item;

	SecurityRegisterTask(PortfolioView portfolio, LedgerItem item) {
		this.portfolio = portfolio;
		this.item = item;
	}

	/**
	 * Only Security items reach the main window; other ledger items are ignored.
	 */
	@Override
	public void run() {
		if (item instanceof Security) {
			AppAccessor.getMainWindowController().addSecurity((Security) item);
		}
	}
}

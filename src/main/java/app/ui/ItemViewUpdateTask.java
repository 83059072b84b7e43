package app.ui;

/**
 * Runnable implementation of the update call.
 */
class ItemViewUpdateTask implements Runnable {

	/**
	 * The view instance.
	 */
	final PortfolioView portfolio;

	/**
	 * The updated item.
	 */
	final LedgerItem item;

	ItemViewUpdateTask(PortfolioView portfolio, LedgerItem item) {
		this.portfolio = portfolio;
		this.item = item;
	}

	/**
	 * Only QuotedItemModel items are redrawn in the table, but the side panel shows every item.
	 */
	@Override
	public void run() {
		if (item instanceof QuotedItemModel) {
			portfolio.table.refreshItem((QuotedItemModel) item);
		}
		portfolio.sidePanel.add(item);
	}
}

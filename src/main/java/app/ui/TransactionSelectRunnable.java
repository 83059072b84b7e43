package app.ui;

/**
 * Queued by onTransactionUpdated. Selects the row holding the given item, with no extra filter.
 */
class TransactionSelectRunnable implements Runnable {
	final TransactionsPanel panel;
	final LedgerItem item;

	TransactionSelectRunnable(TransactionsPanel panel, LedgerItem item) {
		this.panel = panel;
		this.item = item;
	}
	public void run() {
		panel.tableView.selectRow((Object) item, (String[]) null);
	}
}

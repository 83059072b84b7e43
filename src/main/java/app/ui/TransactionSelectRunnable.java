package app.ui;

/**
 * Queued by selectItemAsync. Redraws the row holding the given item, for all its properties.
 */
class TransactionSelectRunnable implements Runnable {
	final TransactionsPanel panel;
	final LedgerItem item;

	TransactionSelectRunnable(TransactionsPanel panel, LedgerItem item) {
		this.panel = panel;
		this.item = item;
	}
	public void run() {
		panel.tableView.update((Object) item, (String[]) null);
	}
}

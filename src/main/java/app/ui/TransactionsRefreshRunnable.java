/*
 * Refreshes the panel's viewer when run; onActivate queues it on the display thread.
 */
package app.ui;

class TransactionsRefreshRunnable implements Runnable {
	final TransactionsPanel panel;
	TransactionsRefreshRunnable(TransactionsPanel panel) {
		this.panel = panel;
	}
	public void run() {
        panel.tableView.refresh();
	}
}

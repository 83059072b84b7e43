/*
 * Runnable that passes one row to the view's tabs.update. PortfolioView2.add queues it with
 * Display.asyncExec so it runs on the UI thread.
 */
package app.ui;

class PortfolioSelectTask implements Runnable {

	final LedgerItem item;
	final PortfolioView2 view;
	
	PortfolioSelectTask(PortfolioView2 view, LedgerItem item) {
		this.view = view;
		this.item = item;
	}
	
	@Override
	public void run() {
		view.tabs.update(item);
	}

}

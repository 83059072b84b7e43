/*
 * Runnable that calls refresh on the view's tabs; PortfolioView2.save posts it with
 * Display.asyncExec.
 */
package app.ui;

class PortfolioRefreshTask2 implements Runnable {

	final PortfolioView2 view;
	
	PortfolioRefreshTask2(PortfolioView2 view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		view.tabs.refresh();
	}

}

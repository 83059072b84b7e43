package com.brirarex.ui.main;

import java.util.ArrayList;

import app.ui.PortfolioModel;

/**
 * Restarts portfolio controllers only. Watchlists are not touched.
 */
class StartTreeControllersTask implements Runnable {
	final MainWindowController controller;

	StartTreeControllersTask(MainWindowController controller2) {
		this.controller = controller2;
	}

	@Override
	public void run() {
		// Restart the portfolio controllers. The list is copied, since a portfolio may be added
		// on the UI thread during a pause.
		for (PortfolioModel acctUser : new ArrayList<PortfolioModel>(this.controller.getQuoteSet().getPortfolios())) {
			this.controller.restartController(acctUser.getKey(), acctUser.getFolderName());
			this.controller.pauseBetweenRefreshes();
		}
	}
}

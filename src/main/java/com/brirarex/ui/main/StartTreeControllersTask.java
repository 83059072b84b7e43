package com.brirarex.ui.main;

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
		// Restart the portfolio controllers
		for (PortfolioModel acctUser : this.controller.getQuoteSet().getPortfolios()) {
			this.controller.restartController(acctUser.getKey(), acctUser.getFolderName());
			this.controller.pauseBetweenRefreshes();
		}
	}
}

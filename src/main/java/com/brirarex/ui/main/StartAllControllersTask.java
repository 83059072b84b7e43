/*
 * Worker-thread body of startAllQuotesAsync. It resubscribes every portfolio's quote controller,
 * then every watchlist's, pausing between folders. The lists are copied so the UI thread can add
 * or remove folders meanwhile.
 */
package com.brirarex.ui.main;

import java.util.ArrayList;

import app.ui.LotList2;
import app.ui.PortfolioModel;

class StartAllControllersTask implements Runnable {
	final MainWindowController controller;

	StartAllControllersTask(MainWindowController controller2) {
		this.controller = controller2;
	}

	@Override
	public void run() {
		// Restart the portfolio and watchlist controllers
		for (PortfolioModel acctUser : new ArrayList<PortfolioModel>(this.controller.getQuoteSet().getPortfolios())) {
			// restartController logs and swallows failures, so one folder cannot end the loop.
			this.controller.restartController(acctUser.getKey(), acctUser.getFolderName());
			this.controller.pauseBetweenRefreshes();
		}

		for (LotList2 acctUser : new ArrayList<LotList2>(this.controller.getQuoteSet().getWatchlists())) {
			this.controller.restartController(acctUser.getKey(), acctUser.getFolderName());
			this.controller.pauseBetweenRefreshes();
		}
	}
}

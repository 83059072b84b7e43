/*
 * Run on the UI thread through syncExec by refreshAllAsync. It stops every quote, reloads the
 * folder model, pages, alerts and tree, then selects the top-level portfolio.
 */
package com.brirarex.ui.main;

import app.ui.AppAccessor;

class RefreshAllTask implements Runnable {
	final MainWindowController controller;

	RefreshAllTask(MainWindowController controller2) {
		this.controller = controller2;
	}

	@Override
	public void run() {
		controller.stopAllQuotes();
		controller.getQuoteSet().refresh();
		controller.getControllerRegistry().resetPages();
		AppAccessor.getAlertManager().reload();
		controller.quoteEngine.refreshTree();
		controller.activateRow(controller.getQuoteSet().getPortfolioTopLevel());
	}
}

/*
 * Started by onHidden: it recalculates totals, starts every quote controller, then starts the
 * background scheduler, in that order.
 */
package com.brirarex.ui.main;

class StartQuotesTask implements Runnable {
	final MainWindowController controller;

	StartQuotesTask(MainWindowController controller2) {
		this.controller = controller2;
	}

	@Override
	public void run() {
		this.controller.calculateAllQuotes();
		this.controller.startAllQuotes();
		this.controller.startupController.start();
	}
}

/*
 * Posted to the UI thread by calculateController after refreshTotals, so the page's view is
 * redrawn with the new totals.
 */
package com.brirarex.ui.main;

import app.ui.AbstractQuoteController;

class StopControllerTask implements Runnable {
	final AbstractQuoteController controller;
	final MainWindowController outer;

	StopControllerTask(MainWindowController outer, AbstractQuoteController controller2) {
		this.outer = outer;
		this.controller = controller2;
	}

	@Override
	public void run() {
		this.controller.refreshView();
	}
}

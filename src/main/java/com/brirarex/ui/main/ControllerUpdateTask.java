/*
 * Posted by updateQuotes through Display.asyncExec, so the quote's row is revealed in the folder
 * tree on the UI thread.
 */
package com.brirarex.ui.main;

import app.ui.SecurityList2;

class ControllerUpdateTask implements Runnable {
	final SecurityList2 quote;
	final MainWindowController controller;

	ControllerUpdateTask(MainWindowController controller2, SecurityList2 quote2) {
		this.controller = controller2;
		this.quote = quote2;
	}

	@Override
	public void run() {
		this.controller.quoteEngine.revealRow(this.quote);
	}
}

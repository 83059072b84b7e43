/*
 * Runs startAllQuotes on the thread started by refreshAllAsync, keeping its pauses off the UI
 * thread.
 */
package com.brirarex.ui.main;

class StartAllQuotesTask implements Runnable {
	final MainWindowController controller;

	StartAllQuotesTask(MainWindowController controller2) {
		this.controller = controller2;
	}

	@Override
	public void run() {
		this.controller.startAllQuotes();
	}
}

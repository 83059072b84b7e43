/*
 * Startup runnable that refreshes the application's controller and then calls its onHidden,
 * logging the start and end.
 */
package com.brirarex.ui.main;

class StartupBindTask implements Runnable {

	final SMEv3App app;
	
	StartupBindTask(SMEv3App app) {
		this.app = app;
	}
	
	@Override
	public void run() {
		SMEv3App.LOG.debug("BIND - Start");

		// refresh runs before onHidden on the same controller.
		app.controller.refresh();

		app.controller.onHidden();
		SMEv3App.LOG.debug("BIND - End");
	}
	
}

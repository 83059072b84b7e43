/*
 * Final step of a plain restart: on the UI thread it logs the controller, then runs the inherited
 * restart through superRestart.
 */
package com.brirarex.ui.main;

class RestartTask implements Runnable {
	final RestartController controller;

	RestartTask(RestartController controller2) {
		this.controller = controller2;
	}

	@Override
	public void run() {
		RestartController.LOG.warn("Restarting StockMarketEye now.");
		RestartController.LOG.warn(this.controller.toString());
		this.controller.superRestart();
	}
}

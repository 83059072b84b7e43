/*
 * Final step of a restart with explicit options. It runs on the UI thread after the window has
 * been closed as a restart, logs both lists and the controller, then passes the lists unchanged to
 * superRestart.
 */
package com.brirarex.ui.main;

import java.util.List;

import app.ui.ExceptionUtils;

class RestartWithOptionsTask implements Runnable {
	final List extraOptions;
	final List programArgs;
	final RestartController controller;

	RestartWithOptionsTask(RestartController controller2, List extraOptions2, List programArgs2) {
		this.controller = controller2;
		this.extraOptions = extraOptions2;
		this.programArgs = programArgs2;
	}

	@Override
	public void run() {
		RestartController.LOG.warn("Restarting StockMarketEye now with extraOptions:{} and programArgs:{}", ExceptionUtils.formatList(this.extraOptions), ExceptionUtils.formatList(this.programArgs));
		RestartController.LOG.warn(this.controller.toString());
		this.controller.superRestart(this.extraOptions, this.programArgs);
	}
}

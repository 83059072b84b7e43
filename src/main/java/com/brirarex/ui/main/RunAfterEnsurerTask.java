/*
 * Runs on the UI thread: it closes the window as a restart, then runs the queued restart task.
 */
package com.brirarex.ui.main;

class RunAfterEnsurerTask implements Runnable {
	final WaitForEnsurerTask task;

	RunAfterEnsurerTask(WaitForEnsurerTask t) {
		this.task = t;
	}

	@Override
	public void run() {
		this.task.controller.closeApplication();
		this.task.runnable.run();
	}
}

/*
 * Worker thread started by runAfterEnsurer. It polls the ensurer every 50 ms until it stops, then
 * runs RunAfterEnsurerTask on the UI thread with syncExec, blocking until that finishes.
 */
package com.brirarex.ui.main;

import org.eclipse.swt.widgets.Display;

import app.ui.QuoteEnsurer2;

class WaitForEnsurerTask implements Runnable {
	final QuoteEnsurer2 quoteEnsurer;
	final Runnable runnable;
	final RestartController controller;

	WaitForEnsurerTask(RestartController controller, QuoteEnsurer2 quoteEnsurer, Runnable run) {
		this.controller = controller;
		this.quoteEnsurer = quoteEnsurer;
		this.runnable = run;
	}

	@Override
	public void run() {
		while (this.quoteEnsurer.isRunning()) {
			try {
				RestartController.LOG.info("Sleeping to wait for ensurer to finish");
				// Interrupts are ignored, so the wait ends only when the ensurer stops running.
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
		Display.getDefault().syncExec(new RunAfterEnsurerTask(this));
	}
}

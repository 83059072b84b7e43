/*
 * UI-thread runnable that opens the getting-started help, queued by
 * BackgroundTaskScheduler.showWelcomeIfFirstRun.
 */
package com.brirarex.ui.main;

import app.ui.HelpGetStartedAction;

/**
 * Shows the getting started help.
 */
class ShowWelcomeTask implements Runnable {

	final BackgroundTaskScheduler owner;

	ShowWelcomeTask( BackgroundTaskScheduler owner ) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// A new action instance is created for each call and run directly.
		new HelpGetStartedAction().run();
	}

}

/*
 * When the timer fires, runs the trial nag check once against the current date.
 */
package app.ui;

import java.util.Date;

class ConnectionTimerTask implements Runnable {

	ConnectionTimerTask(ConnectionTimerStarter parent) {
		this.parent = parent;
	}

	final ConnectionTimerStarter parent;

	@Override
	public void run() {
		new TrialNag().checkNag(new Date());
	}
}

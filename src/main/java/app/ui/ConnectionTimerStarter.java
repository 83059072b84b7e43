/*
 * Runs on the SWT UI thread and schedules ConnectionTimerTask to run once after 5000 milliseconds.
 */
package app.ui;

import org.eclipse.swt.widgets.Display;

class ConnectionTimerStarter implements Runnable {
	ConnectionTimerStarter(ConnectionStateListener connectionStateListener) {
		this.$owner = connectionStateListener;
	}

	final ConnectionStateListener $owner;

	@Override
	public void run() {
		Display.getDefault().timerExec(5000, new ConnectionTimerTask(this));
	}
}

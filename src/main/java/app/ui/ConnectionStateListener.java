/*
 * Records the latest quote-connection status. The first time the status becomes CONNECTION_OK
 * while the product is licensed, it hands ConnectionTimerStarter to the SWT UI thread, which
 * schedules the trial check.
 */
package app.ui;

import org.eclipse.swt.widgets.Display;

public class ConnectionStateListener implements QuoteConnListener {

	private ConnectionStatus state;
	private volatile boolean timerStarted = false;

	@Override
	public ConnectionStatus getStatus() {
		return state;
	}

	@Override
	public synchronized void onStatusChanged(ConnectionStatus state) {
		this.state = state;
		// timerStarted is set only after the license check passes, so an OK status while
		// unlicensed leaves a later OK status free to try again.
		if (!timerStarted && this.state == ConnectionStatus.CONNECTION_OK) {
			if (LicenseChecker.isLicensed()) {
				timerStarted = true;
				Display.getDefault().syncExec(new ConnectionTimerStarter(this));
			}
		}
	}

}

/*
 * Runs a new report reset action against the panel's report host each time the reset parameters
 * menu item is chosen.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ResetParamsListener extends SelectionAdapter {
	final PerformanceReportPanel panel;

	ResetParamsListener(PerformanceReportPanel parent) {
		this.panel = parent;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		ReportResetAction resetAction = new ReportResetAction();
		resetAction.setTarget(panel.getReportHost());
		resetAction.run();
	}
}

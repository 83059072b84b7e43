/*
 * Handles the Export menu item: each click builds a new CSV export action, points it at the
 * panel's report host and runs it.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ExportMenuListener extends SelectionAdapter {
	final PerformanceReportPanel panel;

	ExportMenuListener(PerformanceReportPanel parent) {
		this.panel = parent;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		ExportCsvAction4 exportAction = new ExportCsvAction4();
			exportAction.setTarget(panel.getReportHost());
			exportAction.run();
	}
}

/*
 * Handles the Print menu item by creating a fresh PDF print action per click, targeting the
 * panel's report host and running it.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PrintMenuListener extends SelectionAdapter {
	final PerformanceReportPanel panel;

	PrintMenuListener(PerformanceReportPanel parent) {
		this.panel = parent;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		PrintPdfAction4 printAction = new PrintPdfAction4();
			printAction.setTarget(panel.getReportHost());
			printAction.run();
	}
}

/*
 * A new period choice in the read-only combo makes the panel refresh the report, then persist its
 * settings including that period.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PeriodComboListener extends SelectionAdapter {
	final PerformanceReportPanel panel;

	PeriodComboListener(PerformanceReportPanel parent) {
		this.panel = parent;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		panel.clearSelection();
		panel.saveSettings();
	}

}

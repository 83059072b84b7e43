/*
 * Handles the Period radio button. SWT also notifies the radio being deselected, so only the
 * selected state enables the period combo, refreshes the report and saves settings.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PeriodSelectionListener extends SelectionAdapter {

	final PerformanceReportPanel panel;

	PeriodSelectionListener(PerformanceReportPanel parent) {
		this.panel = parent;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		if (panel.periodButton.getSelection()) {
			panel.setDateControlsEnabled(false);
			panel.clearSelection();
			panel.saveSettings();
		}
	}
}

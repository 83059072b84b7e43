/*
 * Handles the Overview radio button. SWT also notifies the radio that is being deselected, so only
 * the selected state enables the date controls, refreshes the report and saves settings.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class OverviewSelectionListener extends SelectionAdapter {

	final PerformanceReportPanel panel;

	OverviewSelectionListener(PerformanceReportPanel parent) {
		this.panel = parent;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		if (panel.overviewButton.getSelection()) {
			panel.setDateControlsEnabled(true);
			panel.clearSelection();
			panel.saveSettings();
		}
	}

}

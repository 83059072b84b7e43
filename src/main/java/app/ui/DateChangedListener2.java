/*
 * When the report date widget changes, asks the panel to refresh the report and then persists all
 * its settings.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DateChangedListener2 extends SelectionAdapter {
	
	final PerformanceReportPanel panel;
	
	DateChangedListener2(PerformanceReportPanel parent) {
		this.panel = parent;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		panel.clearSelection();
		panel.saveSettings();
	}

}

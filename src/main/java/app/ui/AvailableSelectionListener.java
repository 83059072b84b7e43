/*
 * Refreshes the description box under the available-columns table each time the user selects a row
 * there, through the panel's updateDescription.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AvailableSelectionListener extends SelectionAdapter {
	final ColumnListPanel panel;
	
	AvailableSelectionListener(ColumnListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected( SelectionEvent arg0 ) {
		panel.updateDescription( panel.availableTable );
	}
}

/*
 * Sends the selected visible column back to the available table when the left-arrow button is
 * pressed.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class MoveLeftListener extends SelectionAdapter {
	final ColumnListPanel panel;
	
	MoveLeftListener(ColumnListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		panel.moveLeft();
	}
}

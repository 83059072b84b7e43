/*
 * Sends the selected available column to the end of the visible table when the right-arrow button
 * is pressed.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class MoveRightListener extends SelectionAdapter {
	final ColumnListPanel panel;
	
	MoveRightListener( ColumnListPanel panel ) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		panel.moveRight();
	}
}

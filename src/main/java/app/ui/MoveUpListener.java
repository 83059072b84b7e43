/*
 * Moves the selected visible-table row one place up on each press; the first row or an empty
 * selection leaves the table unchanged.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class MoveUpListener extends SelectionAdapter {
	final ColumnListPanel panel;
	
	MoveUpListener( ColumnListPanel panel ) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		panel.moveUp( panel.visibleTable );
	}
}

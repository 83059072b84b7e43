/*
 * Moves the selected visible-table row one place down on each press; the panel ignores the press
 * on the last row or when nothing is selected.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class MoveDownListener extends SelectionAdapter {
	final ColumnListPanel panel;
	
	MoveDownListener( ColumnListPanel panel ) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		panel.moveDown( panel.visibleTable );
	}
}

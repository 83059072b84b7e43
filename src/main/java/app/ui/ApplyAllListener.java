/*
 * Keeps the dialog's applyToAll flag in step with a check box: each selection event copies the
 * box's current checked state into that field.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class ApplyAllListener extends SelectionAdapter {
	final Button button;
	final ColumnConfigDialog dialog;
	
	ApplyAllListener(ColumnConfigDialog dialog, Button button) {
		this.dialog = dialog;
		this.button = button;
	}

	@Override
	public void widgetSelected(SelectionEvent arg0) {
		dialog.applyToAll = button.getSelection();
	}
}

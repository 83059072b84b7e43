/*
 * Copies the undo checkbox state into the dialog's undoRequested on every click, which okPressed
 * and isUndoChecked then read.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class UndoCheckListener extends SelectionAdapter {
	final TransactionDeleteDialog dialog;

	UndoCheckListener(TransactionDeleteDialog dialog) {
		this.dialog = dialog;
	}

	public void widgetSelected(SelectionEvent event) {
		dialog.undoRequested = dialog.undoCheckbox.getSelection();
	}
}

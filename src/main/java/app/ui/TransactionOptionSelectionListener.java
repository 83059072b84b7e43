/*
 * Handles a click on the plain transactions check button by unchecking the import button it was
 * given and setting the dialog's export type to TRANSACTIONS.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class TransactionOptionSelectionListener extends SelectionAdapter {
	final ImportOptionsPage dialog;
	final Button importButton;

	TransactionOptionSelectionListener(ImportOptionsPage dialog, Button b) {
		this.dialog = dialog;
		importButton = b;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		importButton.setSelection(false);
		dialog.exportType = ColumnGroup.TRANSACTIONS;
	}
}

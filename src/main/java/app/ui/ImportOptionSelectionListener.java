/*
 * Handles a click on the import check button by unchecking the dialog's transactions button and
 * setting its export type to TRANSACTIONS_IMPORTS.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ImportOptionSelectionListener extends SelectionAdapter {
	final ImportOptionsPage dialog;

	ImportOptionSelectionListener(ImportOptionsPage dialog) {
		this.dialog = dialog;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		dialog.transactionsButton.setSelection(false);
		dialog.exportType = ColumnGroup.TRANSACTIONS_IMPORTS;
	}
}

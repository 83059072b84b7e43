/*
 * Sets the dialog's export type back to BACK_IN_TIME whenever its radio button is selected.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CsvDialogSelectListener extends SelectionAdapter {
	final CsvExportDialog2 dialog;

	CsvDialogSelectListener(CsvExportDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void widgetSelected(SelectionEvent widgetselectedeven) {
		dialog.exportType = ColumnGroup.BACK_IN_TIME;
	}
}

/*
 * Radio-button handler that sets the export dialog back to the transaction-imports column group,
 * which is also the dialog's starting choice.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ExportImportsSelectListener extends SelectionAdapter {
	final TransactionsExportDialog dialog;
	ExportImportsSelectListener(TransactionsExportDialog dialog) {
		this.dialog = dialog;
	}
	public void widgetSelected(SelectionEvent e) {
		dialog.exportType = ColumnGroup.TRANSACTIONS_IMPORTS;
	}
}

/*
 * Radio-button handler in the export dialog that switches the export to the full transactions
 * column group.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ExportAllSelectListener extends SelectionAdapter {

	final TransactionsExportDialog dialog;
	ExportAllSelectListener(TransactionsExportDialog dialog) {
		this.dialog = dialog;
	}
	public void widgetSelected(SelectionEvent e) {
		dialog.exportType = ColumnGroup.TRANSACTIONS;
	}

}

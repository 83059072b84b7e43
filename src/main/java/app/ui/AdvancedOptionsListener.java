/*
 * Opens the CSV import's advanced options dialog when its control is selected, passing it the
 * import dialog's shell and options.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AdvancedOptionsListener extends SelectionAdapter {
	final CsvImportDialog2 dialog;
	AdvancedOptionsListener(CsvImportDialog2 dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		// A new dialog is built on each selection.
		new CsvAdvancedOptionsDialog(this.dialog.getShell(), this.dialog.options, false).open();
	}
}

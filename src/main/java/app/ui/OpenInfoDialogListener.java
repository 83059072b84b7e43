/*
 * Button handler that opens the advanced CSV options dialog on the page's shell, editing the
 * CsvOptions held by the page's settings.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens the CSV options dialog from the CSV import page
 */
class OpenInfoDialogListener extends SelectionAdapter {

	final CsvImportDialog task;

	OpenInfoDialogListener(CsvImportDialog aTask) {
		task = aTask;
	}

	@Override
	public void widgetSelected(SelectionEvent aE) {
		// Casts the page's settings to CsvImportSettings to reach the options object.
		CsvAdvancedOptionsDialog dlg = new CsvAdvancedOptionsDialog(task.getShell(), ((CsvImportSettings) task.getSettings()).getCsvOptions(), false);
		dlg.open();
	}
}

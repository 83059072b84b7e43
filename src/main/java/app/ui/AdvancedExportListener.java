/*
 * On selection, opens the advanced CSV options dialog on the export dialog's shell, passing that
 * dialog's own options object and the flag false.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AdvancedExportListener extends SelectionAdapter {
	final CsvExportDialog5 dialog;
	AdvancedExportListener(CsvExportDialog5 dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		new CsvAdvancedOptionsDialog(this.dialog.getShell(), this.dialog.options, false).open();
	}
}

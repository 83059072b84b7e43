package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * The "add" radio of the CSV quote import: the imported quotes are added to the existing ones.
 */
class AddModeListener extends SelectionAdapter {
	final CsvImportDialog2 dialog;
	AddModeListener(CsvImportDialog2 dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		this.dialog.replaceMode = false;
	}
}

package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * The "replace" radio of the CSV quote import: the imported quotes replace the existing ones.
 */
class ReplaceModeListener extends SelectionAdapter {
	final CsvImportDialog2 dialog;
	ReplaceModeListener(CsvImportDialog2 dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		this.dialog.replaceMode = true;
	}
}

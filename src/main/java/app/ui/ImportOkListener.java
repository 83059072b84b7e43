package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * The extra (Help) button of the CSV quote import dialog: opens the quote import help.
 */
class ImportOkListener extends SelectionAdapter {
	final CsvImportDialog2 dialog;
	ImportOkListener(CsvImportDialog2 dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		HelpLinks.openImportQuotesHelp();
	}
}

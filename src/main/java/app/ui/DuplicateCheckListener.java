package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/**
 * Copies the state of the duplicates check box into the import settings.
 */
class DuplicateCheckListener extends SelectionAdapter {

	final WatchlistImportWizard panel;
	final Button checkBox;
	final ImportFinishPage2 page;

	DuplicateCheckListener(ImportFinishPage2 page, WatchlistImportWizard panel, Button checkBox) {
		this.page = page;
		this.panel = panel;
		this.checkBox = checkBox;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e) {
		// Stores the check state in the wizard flag that ImportProgressTask tests before adding
		// each symbol.
		panel.setShowHeader(checkBox.getSelection());
	}
}

/*
 * Opens a CsvAdvancedOptionsDialog over the page's shell when selected, passing the symbol store
 * from the page's wizard and false as the third argument.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens the {@link CsvAdvancedOptionsDialog} for the CSV import page.
 */
class ExportSelectionAdapter extends SelectionAdapter {

	final WatchlistCsvImportPage owner;

	ExportSelectionAdapter(WatchlistCsvImportPage page) {
		owner = page;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e) {
		// The cast requires the page's wizard to be a WatchlistImportWizard.
		CsvAdvancedOptionsDialog options = new CsvAdvancedOptionsDialog(owner.getShell(), 
				((WatchlistImportWizard) owner.getWizard()).getSymbolStore(), false);
		options.open();
	}
}

/*
 * Mirrors the no-change radio into the import settings: when checked, all-row import is turned
 * off, and when unchecked, it is turned back on.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class NoCreateEntriesSelectionListener extends SelectionAdapter {

	final ImportFinishPage page;

	NoCreateEntriesSelectionListener(ImportFinishPage aPage) {
		page = aPage;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		if (((Button) e.widget).getSelection()) {
			page.getImportSource().setImportAllRows(false);
		}
		else {
			page.getImportSource().setImportAllRows(true);
		}
	}
}

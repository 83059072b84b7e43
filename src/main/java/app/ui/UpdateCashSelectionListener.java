/*
 * Copies the cash-update checkbox into the import settings' use-header-row flag: true when
 * checked, false when cleared.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class UpdateCashSelectionListener extends SelectionAdapter {

	final ImportFinishPage page;

	UpdateCashSelectionListener(ImportFinishPage aPage) {
		page = aPage;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		if (((Button) e.widget).getSelection()) {
			page.getImportSource().setUseHeaderRow(true);
		}
		else {
			page.getImportSource().setUseHeaderRow(false);
		}
	}
}

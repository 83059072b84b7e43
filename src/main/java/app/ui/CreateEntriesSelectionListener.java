/*
 * Keeps the finish page's import-all-rows flag and the cash-update checkbox in step with the
 * create-entries radio button: checked imports all rows and enables the checkbox, unchecked does
 * neither.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class CreateEntriesSelectionListener extends SelectionAdapter {

	final ImportFinishPage page;

	CreateEntriesSelectionListener(ImportFinishPage aPage) {
		page = aPage;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Looked up by key, so createExtraControls must register the checkbox before any selection
		// event arrives.
		Button updateCash = (Button) page.getResources().getWidget(ServiceKey.QIFIMPDLG_STATS_UPDATE_CASH_BTN);
		if (((Button) e.widget).getSelection()) {
			page.getImportSource().setImportAllRows(true);
			updateCash.setEnabled(true);
		}
		else {
			page.getImportSource().setImportAllRows(false);
			updateCash.setEnabled(false);
		}
	}
}

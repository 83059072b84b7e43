/*
 * When the option button is selected, unchecks the standards button and switches the dialog's
 * export type to BACK_IN_TIME.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class PdfOptionListener extends SelectionAdapter {
	final PdfExportDialog4 dialog;
	final Button standardsButton;

	PdfOptionListener(PdfExportDialog4 dialog, Button standardsButton) {
		this.dialog = dialog;
		this.standardsButton = standardsButton;
	}

	@Override
	public void widgetSelected(SelectionEvent widgetselectedeven) {
		standardsButton.setSelection(false);
		dialog.exportType = ColumnGroup.BACK_IN_TIME;
	}
}

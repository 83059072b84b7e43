/*
 * When the standards button is selected, unchecks the dialog's option button and sets the export
 * type back to BACK_IN_TIME_STANDARDS.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PdfStandardsListener extends SelectionAdapter {
	final PdfExportDialog4 dialog;

	PdfStandardsListener(PdfExportDialog4 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void widgetSelected(SelectionEvent widgetselectedeven) {
		dialog.optionButton.setSelection(false);
		dialog.exportType = ColumnGroup.BACK_IN_TIME_STANDARDS;
	}
}

/*
 * Selection handler for the combined-prices-only option of PdfExportDialog3. It clears the
 * portfolio and funds-prices check buttons and sets the dialog's export type to PRICES, so only
 * one of the three options stays checked.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class CombinedPricesOptionListener extends SelectionAdapter {
	final Button portfolioButton;
	final PdfExportDialog3 dialog;

	CombinedPricesOptionListener(final PdfExportDialog3 dialog, final Button portfolioButton) {
		this.dialog = dialog;
		this.portfolioButton = portfolioButton;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		portfolioButton.setSelection(false);
		dialog.fundsPricesButton.setSelection(false);
		dialog.exportType = ColumnGroup.PRICES;
	}
}

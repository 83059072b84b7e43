/*
 * Selection handler for the portfolio option: it unchecks the combined-prices and funds-prices
 * buttons and sets the dialog's export type back to PORTFOLIO_COLUMNS.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PortfolioOptionListener2 extends SelectionAdapter {
	final PdfExportDialog3 dialog;

	PortfolioOptionListener2(final PdfExportDialog3 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		dialog.combinedPricesButton.setSelection(false);
		dialog.fundsPricesButton.setSelection(false);
		dialog.exportType = ColumnGroup.PORTFOLIO_COLUMNS;
	}
}

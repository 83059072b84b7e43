/*
 * Selection handler for the combined prices-and-funds option of PdfExportDialog3. It unchecks the
 * portfolio button and the dialog's combined-prices button, then sets the export type to
 * PRICES_FUNDS, so only one of the three options stays checked.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

	class CombinedPricesFundsOptionListener extends SelectionAdapter {
		final Button portfolioButton;
		final PdfExportDialog3 dialog;

		CombinedPricesFundsOptionListener(final PdfExportDialog3 dialog, final Button portfolioButton) {
			this.dialog = dialog;
			this.portfolioButton = portfolioButton;
		}

		@Override
		public void widgetSelected(final SelectionEvent e) {
			portfolioButton.setSelection(false);
			dialog.combinedPricesButton.setSelection(false);
			dialog.exportType = ColumnGroup.PRICES_FUNDS;
		}
	}

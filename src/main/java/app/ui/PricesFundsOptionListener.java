/*
 * Handles a click on the prices-and-funds checkbox: it unchecks the portfolio and prices-only
 * boxes and switches the export to the prices-and-funds column group. pricesOnlyButton is non-null
 * here because both price buttons are created together.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class PricesFundsOptionListener extends SelectionAdapter {
    final PdfExportDialog2 dialog;
    final Button portfolioButton;

    PricesFundsOptionListener(PdfExportDialog2 dialog, Button portfolio) {
        super();
        this.dialog = dialog;
        portfolioButton = portfolio;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        portfolioButton.setSelection(false);
        dialog.pricesOnlyButton.setSelection(false);
        dialog.exportType = ColumnGroup.PRICES_FUNDS;
    }
}

/*
 * Handles a click on the prices-only checkbox: it unchecks the portfolio and prices-and-funds
 * boxes and switches the export to the prices column group. pricesFundsButton is non-null here
 * because both price buttons are created together.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class PricesOnlyOptionListener extends SelectionAdapter {
    final PdfExportDialog2 dialog;
    final Button portfolioButton;

    PricesOnlyOptionListener(PdfExportDialog2 dialog, Button portfolio) {
        super();
        this.dialog = dialog;
        portfolioButton = portfolio;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        portfolioButton.setSelection(false);
        dialog.pricesFundsButton.setSelection(false);
        dialog.exportType = ColumnGroup.PRICES;
    }
}

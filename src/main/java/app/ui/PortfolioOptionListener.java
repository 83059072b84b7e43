/*
 * Handles a click on the portfolio view checkbox: it unchecks whichever price buttons exist and
 * switches the export back to portfolio columns. Every click sets this, including one that
 * unchecks the box.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PortfolioOptionListener extends SelectionAdapter {
    final PdfExportDialog2 dialog;

    PortfolioOptionListener(PdfExportDialog2 dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // the price buttons only exist when price options are shown
        if (dialog.pricesOnlyButton != null) {
            dialog.pricesOnlyButton.setSelection(false);
        }
        if (dialog.pricesFundsButton != null) {
            dialog.pricesFundsButton.setSelection(false);
        }
        dialog.exportType = ColumnGroup.PORTFOLIO_COLUMNS;
    }
}

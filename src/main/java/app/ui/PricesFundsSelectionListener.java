/*
 * Sets the export dialog's column group to PRICES_FUNDS whenever the prices-and-funds radio button
 * reports a selection event.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PricesFundsSelectionListener extends SelectionAdapter
{
    final PortfolioExportDialog dialog;

    PricesFundsSelectionListener(PortfolioExportDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent evt)
    {
        dialog.exportType = ColumnGroup.PRICES_FUNDS;
    }

}

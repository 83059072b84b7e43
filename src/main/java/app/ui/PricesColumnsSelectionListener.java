/*
 * Sets the export dialog's column group to PRICES whenever the prices-only radio button reports a
 * selection event.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PricesColumnsSelectionListener extends SelectionAdapter
{
    final PortfolioExportDialog dialog;

    PricesColumnsSelectionListener(PortfolioExportDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent evt)
    {
        dialog.exportType = ColumnGroup.PRICES;
    }

}

/*
 * Sets the export dialog's column group to PORTFOLIO_COLUMNS on every toggle of its checkbox,
 * whether the box becomes checked or unchecked.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PortfolioColumnsSelectionListener extends SelectionAdapter
{
    final PortfolioExportDialog dialog;

    PortfolioColumnsSelectionListener(PortfolioExportDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent evt)
    {
        dialog.exportType = ColumnGroup.PORTFOLIO_COLUMNS;
    }

}

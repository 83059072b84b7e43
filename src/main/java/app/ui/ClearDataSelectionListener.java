/*
 * On selection, opens the new-portfolio dialog. If the dialog returns 0, it refills the owner's
 * portfolio table from getPortfolios and reapplies the selection.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ClearDataSelectionListener extends SelectionAdapter
{
    final OfxImportLoadedPage owner;

    ClearDataSelectionListener(OfxImportLoadedPage owner)
    {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        NewPortfolioDialog dlg = new NewPortfolioDialog(AppAccessor.getShell(),
                AppAccessor.getMainWindowController());
        // Any other result leaves the table and the selection as they were.
        if (dlg.open() == 0)
        {
            UiHelper.fillTable(owner.portfolioTable, owner.getPortfolios(), null, true);
            owner.applySelection();
        }
    }
}

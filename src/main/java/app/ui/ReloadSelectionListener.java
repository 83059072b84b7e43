/*
 * On selection, asks the owner page to open its add-portfolio flow.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ReloadSelectionListener extends SelectionAdapter
{
    final OfxImportLoadedPage owner;

    ReloadSelectionListener(OfxImportLoadedPage owner)
    {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        // No state of the page is changed here before the call.
        owner.openAddPortfolio();
    }
}

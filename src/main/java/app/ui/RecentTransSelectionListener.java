/*
 * Runs when the recent-transactions radio button changes, and only acts if the button is now
 * selected: it sets the TRANS_RECENT scope, enables the page's controls and reapplies the
 * selection.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RecentTransSelectionListener extends SelectionAdapter
{
    final OfxImportLoadedPage owner;

    RecentTransSelectionListener(OfxImportLoadedPage owner)
    {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        if (owner.transRecentModeButton.getSelection())
        {
            owner.importData.setScope(ImportMode.TRANS_RECENT);
            // Unlike the two all-modes, this scope leaves the controls enabled.
            owner.setControlsEnabled(true);
            owner.applySelection();
        }
    }
}

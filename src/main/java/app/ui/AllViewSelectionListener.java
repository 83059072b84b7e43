/*
 * Runs when the all mode radio button changes, and only acts if the button is now selected: it
 * sets the import scope to ALL, disables the page's controls and reapplies the selection.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AllViewSelectionListener extends SelectionAdapter
{
    final OfxImportLoadedPage owner;

    AllViewSelectionListener(OfxImportLoadedPage owner)
    {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        // SWT radio buttons also fire when they lose selection, so only the newly selected button
        // goes on.
        if (owner.allModeButton.getSelection())
        {
            owner.importData.setScope(ImportMode.ALL);
            owner.setControlsEnabled(false);
            owner.applySelection();
        }
    }
}

/*
 * Runs when the all-alt mode radio button changes, and only acts if the button is now selected: it
 * sets the import scope to ALL_ALT, disables the page's controls and reapplies the selection.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AllAltViewSelectionListener extends SelectionAdapter
{
    final OfxImportLoadedPage owner;

    AllAltViewSelectionListener(OfxImportLoadedPage owner)
    {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        // SWT radio buttons also fire when they lose selection, so this check skips the deselected
        // button.
        if (owner.allAltModeButton.getSelection())
        {
            owner.importData.setScope(ImportMode.ALL_ALT);
            owner.setControlsEnabled(false);
            owner.applySelection();
        }
    }
}

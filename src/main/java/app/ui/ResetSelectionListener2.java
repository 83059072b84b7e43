/*
 * On selection, reapplies the owner page's current selection without changing its scope.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ResetSelectionListener2 extends SelectionAdapter
{
    final OfxImportLoadedPage owner;

    ResetSelectionListener2(OfxImportLoadedPage owner)
    {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        // The scope and the enabled state of the controls stay as they are.
        owner.applySelection();
    }
}

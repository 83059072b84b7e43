/*
 * On every selection, clears the filter bar's selection and then saves the bar's state, with no
 * check of any button.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ReloadListenerB extends SelectionAdapter
{
    final GainLossFilterBar filterBar;

    ReloadListenerB(GainLossFilterBar filterbar)
    {
        super();
        filterBar = filterbar;
    }

    @Override
	public void widgetSelected(SelectionEvent selectionevent)
    {
        filterBar.clearSelection();
        filterBar.saveState();
    }
}

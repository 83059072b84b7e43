/*
 * Listens on the filter bar's from button and clears the bar's selection, then saves the bar's
 * state.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ToggleRefreshListener extends SelectionAdapter
{
    final GainLossFilterBar filterBar;

    ToggleRefreshListener(GainLossFilterBar filterbar)
    {
        super();
        filterBar = filterbar;
    }

    @Override
	public void widgetSelected(SelectionEvent selectionevent)
    {
        // A click that leaves the from button unselected does nothing.
        if(filterBar.fromButton.getSelection())
        {
            filterBar.clearSelection();
            filterBar.saveState();
        }
    }
}

/*
 * Listens on the filter bar's range button and clears the bar's selection, then saves the bar's
 * state.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CheckedRefreshListener extends SelectionAdapter
{
    final GainLossFilterBar filterBar;

    CheckedRefreshListener(GainLossFilterBar filterbar)
    {
        super();
        filterBar = filterbar;
    }

    @Override
	public void widgetSelected(SelectionEvent selectionevent)
    {
        // A click that leaves the range button unselected does nothing.
        if(filterBar.rangeButton.getSelection())
        {
            filterBar.clearSelection();
            filterBar.saveState();
        }
    }
}

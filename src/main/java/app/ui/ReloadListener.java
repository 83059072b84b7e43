/*
 * On every selection, clears the filter bar's selection and then saves the bar's state, with no
 * check of any button.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ReloadListener extends SelectionAdapter {
    final GainLossFilterBar filterBar;

    ReloadListener(GainLossFilterBar filterbar)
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

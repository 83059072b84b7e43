/*
 * Range radio listener that acts only when the radio becomes selected, not when it loses
 * selection: it reports the new period, then saves the filter settings.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RangeButtonListener extends SelectionAdapter {

    final GainLossFilterBar filterBar;

    RangeButtonListener(GainLossFilterBar filterBar) {
        this.filterBar = filterBar;
    }

    @Override
    public void widgetSelected(SelectionEvent pEvent) {
        if (filterBar.rangeButton.getSelection()) {
            filterBar.clearSelection();
            filterBar.saveState();
        }
    }
}

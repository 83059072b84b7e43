/*
 * Selection listener that acts only while the filter bar's From radio is selected: it reports the
 * current period to the reports panel, then saves the filter settings.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FromButtonListener extends SelectionAdapter {

    final GainLossFilterBar filterBar;

    FromButtonListener(GainLossFilterBar filterBar) {
        this.filterBar = filterBar;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        if (filterBar.fromButton.getSelection()) {
            filterBar.clearSelection();
            filterBar.saveState();
        }
    }
}

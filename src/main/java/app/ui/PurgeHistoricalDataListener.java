/*
 * On click, runs PurgeHistoricalDataTask under a busy cursor. The task asks whether manually
 * imported data goes too, then drops the historical tables and related data.
 */
package app.ui;

import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Display;

class PurgeHistoricalDataListener implements SelectionListener {
    /**
     * The task reads this for the shell of its confirmation dialog.
     */
    final PreferencesDialog dialog;

    PurgeHistoricalDataListener(final PreferencesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetDefaultSelected(final SelectionEvent arg0) {
    }

    @Override
    public void widgetSelected(final SelectionEvent arg0) {
        BusyIndicator.showWhile(Display.getDefault(), new PurgeHistoricalDataTask(this));
    }
}

/*
 * On click, runs PurgeUnknownsTask under a busy cursor, passing this listener, which holds the
 * dialog.
 */
package app.ui;

import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Display;

class RemoveUnknownDataListener extends SelectionAdapter {
    final PreferencesDialog dialog;

    RemoveUnknownDataListener(final PreferencesDialog d) {
        super();
        this.dialog = d;
    }

    @Override
    public void widgetSelected(final SelectionEvent arg0) {
        BusyIndicator.showWhile(Display.getDefault(), new PurgeUnknownsTask(this));
    }
}

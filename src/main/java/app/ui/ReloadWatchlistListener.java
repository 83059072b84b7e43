/*
 * On selection, runs the check-for-update action and then closes the owning about dialog, in that
 * order.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ReloadWatchlistListener extends SelectionAdapter {

    final AboutDialog owner;

    ReloadWatchlistListener(AboutDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void widgetSelected(final SelectionEvent e) {
        new CheckForUpdateAction().run();
        // close window
        owner.close();
    }
}

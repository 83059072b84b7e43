/*
 * On selection, closes the owning about dialog and then asks the license manager to unregister the
 * license against the application shell; the returned status leads to no action.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ConfirmDiscardListener extends SelectionAdapter {
    final AboutDialog owner;

    ConfirmDiscardListener(AboutDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void widgetSelected(final SelectionEvent e) {
        // close window
        owner.close();
        int status = LicenseManager.unregisterLicense(
                AppAccessor.getShell(), false);
        if (status == 1030) {
            // no action is taken for this status
        }

    }
}

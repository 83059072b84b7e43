/*
 * On selection, closes the owning about dialog and then asks the license manager to validate the
 * license key against the application shell; the returned status leads to no action.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ConfirmReloadListener extends SelectionAdapter {

    final AboutDialog owner;

    ConfirmReloadListener(AboutDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void widgetSelected(final SelectionEvent e) {
        // close window
        owner.close();
        int status = LicenseManager.validateLicenseKey(AppAccessor.getShell(),
                true);
        if (status == 1030) {
            // no action is taken for this status
        }
    }
}

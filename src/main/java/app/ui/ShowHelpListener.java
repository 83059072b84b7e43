/*
 * On selection, opens the purchase help link for the license manager's UUID; the owning dialog
 * stays open.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ShowHelpListener extends SelectionAdapter {
    final AboutDialog owner;

    ShowHelpListener(AboutDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        HelpLinks.openPurchase(LicenseManager.getUuid());
    }

}

/*
 * AlertListDialog.addButton makes one listener per button with that button's key, and a click
 * calls the matching dialog method.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Runs the action of one button of the alert list, named by the button's key.
 */
class AlertListButtonListener extends SelectionAdapter {
    final AlertListDialog dialog;
    final ServiceKey key;

    AlertListButtonListener(AlertListDialog dialog, ServiceKey key) {
        this.dialog = dialog;
        this.key = key;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // Keys other than the four action buttons are ignored, so a click on any other widget does
        // nothing.
        switch (key) {
        case DLG_ALERTCONFIG_NEW_BTN:
            dialog.newAlert();
            break;
        case DLG_ALERTCONFIG_EDIT_BTN:
            dialog.editAlert();
            break;
        case DLG_ALERTCONFIG_DELETE_BTN:
            dialog.deleteAlert();
            break;
        case DLG_ALERTCONFIG_REMOVEALL_BTN:
            dialog.removeAllAlerts();
            break;
        default:
            break;
        }
    }
}

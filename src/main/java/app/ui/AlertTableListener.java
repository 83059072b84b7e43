package app.ui;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Selecting a row of the alert list updates the buttons; double-clicking it edits the alert.
 */
class AlertTableListener implements SelectionListener {
    final AlertListDialog dialog;

    AlertTableListener(AlertListDialog dialog) {
        this.dialog = dialog;
    }

    public void widgetSelected(SelectionEvent e) {
        dialog.updateButtons();
    }

    public void widgetDefaultSelected(SelectionEvent e) {
        dialog.editAlert();
    }
}

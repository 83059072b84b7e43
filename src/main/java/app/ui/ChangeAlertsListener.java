/*
 * Copies the alerts checkbox state into the symbol-change dialog's changeAlerts flag on each
 * toggle, so the dialog can report the latest state after it closes.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class ChangeAlertsListener extends SelectionAdapter {

    final SymbolChangeDialog dialog;

    final Button button;

    ChangeAlertsListener(SymbolChangeDialog dialog, Button button) {
        super();
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        dialog.changeAlerts = button.getSelection();
    }
}

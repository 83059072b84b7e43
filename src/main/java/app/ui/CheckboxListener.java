/*
 * Copies the checkbox state into the bulk-add dialog's skipExisting field each time the box is
 * toggled, so the dialog keeps the last choice.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class CheckboxListener extends SelectionAdapter {

    final Button checkbox;
    final BulkAddDialog dialog;

    CheckboxListener(BulkAddDialog dialog, Button checkbox) {
        this.dialog = dialog;
        this.checkbox = checkbox;
    }

    @Override
    public void widgetSelected(SelectionEvent selectionEvent) {
        this.dialog.skipExisting = checkbox.getSelection();
    }
}

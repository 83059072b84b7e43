/*
 * Copies the checkbox state into the dialog's undoSelected field on every click, so isUndoSelected
 * reflects the last choice after the dialog closes.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class UndoCheckboxListener extends SelectionAdapter {
    final Button button;
    final DeleteItemsDialog dialog;

    UndoCheckboxListener(DeleteItemsDialog dialog, Button button) {
        super();
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        dialog.undoSelected = button.getSelection();
    }
}

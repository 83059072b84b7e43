/*
 * Refreshes the move/copy dialog's OK button and recorded selection whenever the user selects a
 * table row.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class TableSelectionListener3 extends SelectionAdapter {

    final MoveCopyDialog2 dialog;

    TableSelectionListener3(MoveCopyDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent selectionEvent) {
        dialog.updateButtons();
    }
}

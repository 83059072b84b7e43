/*
 * Re-evaluates the move/copy dialog's OK button and selected portfolio name each time the table
 * selection changes.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class TableSelectionListener2 extends SelectionAdapter {

    final MoveCopyDialog dialog;

    TableSelectionListener2(MoveCopyDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        dialog.updateButtons();
    }
}

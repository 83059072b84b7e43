/*
 * Copies the date chosen in the transfer date picker into the dialog's date field each time the
 * selection changes, so getDate returns it.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DateSelectionListener extends SelectionAdapter {

    final MoveCopyDialog dialog;

    DateSelectionListener(MoveCopyDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        dialog.date = Layouts.readDate(dialog.dateTime).toDate();
    }
}

/*
 * Closes the symbol-change dialog with result 3, the same value the dialog returns when it is
 * closed without a button.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ChangeNoneListener extends SelectionAdapter {

    final SymbolChangeDialog dialog;

    ChangeNoneListener(SymbolChangeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        dialog.closeWithResult(3);
    }
}

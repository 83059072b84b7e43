/*
 * Closes the symbol-change dialog with result 1, which that dialog's docs describe as changing all
 * symbols.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ChangeAllListener extends SelectionAdapter {

    final SymbolChangeDialog dialog;

    ChangeAllListener(SymbolChangeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        dialog.closeWithResult(1);
    }
}

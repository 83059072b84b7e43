/*
 * Closes the symbol-change dialog with result 2, which that dialog's docs describe as changing
 * only this symbol.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ChangeOneListener extends SelectionAdapter {

    final SymbolChangeDialog dialog;

    ChangeOneListener(SymbolChangeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        dialog.closeWithResult(2);
    }
}

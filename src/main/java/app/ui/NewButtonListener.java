/*
 * Opens the new-portfolio dialog and, on a result of 0, refills the move/copy table from the
 * current portfolio list with the dialog's symbol.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class NewButtonListener extends SelectionAdapter {

    final MoveCopyDialog dialog;

    NewButtonListener(MoveCopyDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        NewPortfolioDialog dialog2 = new NewPortfolioDialog(AppAccessor
            .getShell(), AppAccessor.getMainWindowController());
        if (dialog2.open() == 0) {
            UiHelper.fillTable(dialog.table, dialog.getItems(), dialog.symbol, true);
        }
        // Runs whatever the result, so the OK button matches the table's selection after any
        // refill.
        dialog.updateButtons();
    }
}

/*
 * When a type is chosen in the combo, maps the item label back to a transaction type, loads that
 * section, records the type on the transaction and repacks the shell to fit.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ItemSelectionListener extends SelectionAdapter {

    final TransactionDialog dialog;

    ItemSelectionListener(TransactionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        TransactionType2 type = Messages.findTransactionType(dialog.typeCombo
            .getItem(dialog.typeCombo.getSelectionIndex()));
        dialog.loadSection(type);
        dialog.primaryTransaction.setType(type);
        dialog.getShell().pack();
    }
}

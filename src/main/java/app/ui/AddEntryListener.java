/*
 * Lets the user pick a new currency for the dialog's primary transaction from a currency dialog
 * preset to the transaction's current currency.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddEntryListener extends SelectionAdapter {

    final TransactionDialog dialog;

    AddEntryListener(TransactionDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        CurrencyDialog dialog2 = new CurrencyDialog(dialog.getShell(),
            dialog.primaryTransaction.getCurrency2());
        dialog2.setUsePortfolioCurrency(!dialog.currentSection
            .isEnabled());
        // Only a result of 0 applies the choice; any other result leaves the transaction and the
        // dialog untouched.
        if (dialog2.open() == 0) {
            dialog.primaryTransaction.setCurrency(dialog2
                .getCurrency());
            dialog.onCurrencyChanged();
        }
    }
}

/*
 * On every text change, re-parses the owner's amount field and shows an error message in the
 * dialog while the parse returns null, clearing the message as soon as a value parses.
 */
package app.ui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class DepositAmountListener implements ModifyListener {
    final InitialDepositDialog owner;

    DepositAmountListener(InitialDepositDialog owner) {
        this.owner = owner;
    }

    @Override
    public void modifyText(ModifyEvent e) {
        if (owner.parseAmount(owner.amountText) == null) {
            owner.setErrorMessage("Deposit Amount must be 0 or larger.");
        } else {
            owner.setErrorMessage(null);
        }
    }
}

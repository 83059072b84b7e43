/*
 * Looks up the rate from the transaction currency to the portfolio currency on the transaction
 * date, then passes it on for display.
 */
package app.ui;

import com.norlanix.base.Money;

import org.eclipse.swt.widgets.Display;

class ComputeMoneyRunnable implements Runnable {

    final TransactionDialog dialog;

    ComputeMoneyRunnable(TransactionDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Money exchanged = dialog.portfolio.getPriceBetween(dialog.primaryTransaction.getCurrency2(),
            dialog.portfolio.getPortfolio().getCurrency(), dialog.primaryTransaction.getDate());
        // asyncExec queues the widget update on the SWT display thread instead of touching widgets
        // from the thread running this.
        Display.getDefault().asyncExec(new ShowMoneyRunnable(this, exchanged));
    }

}

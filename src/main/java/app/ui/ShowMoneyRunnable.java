/*
 * Applies a computed rate on the UI thread by storing it on the primary transaction and refreshing
 * the rate display.
 */
package app.ui;

import com.norlanix.base.Money;

class ShowMoneyRunnable implements Runnable {

    final Money money;

    final ComputeMoneyRunnable task;

    ShowMoneyRunnable(ComputeMoneyRunnable task, Money money) {
        this.task = task;
        this.money = money;
    }

    @Override
    public void run() {
        // The dialog may have closed while the rate was being computed; a disposed field means the
        // update is skipped.
        if (!task.dialog.exchangeRateField.isDisposed()) {
            task.dialog.primaryTransaction.setRate(this.money);
            task.dialog.refreshExchangeRate();
        }
    }
}

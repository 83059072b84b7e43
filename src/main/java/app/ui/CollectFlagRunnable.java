/*
 * Runs the dialog's save and appends its boolean outcome to the shared list, so the result
 * outlives the void run method.
 */
package app.ui;

import java.util.List;

class CollectFlagRunnable implements Runnable {

    final List list;

    final TransactionDialog dialog;

    CollectFlagRunnable(TransactionDialog dialog, List list) {
        this.dialog = dialog;
        this.list = list;
    }

    @Override
    public void run() {
        list.add(Boolean.valueOf(dialog.saveTransaction()));
    }
}

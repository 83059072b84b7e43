/*
 * UI-thread task, posted by selectItemAsync, that updates one ledger item's row in the gain/loss
 * viewer.
 */
package app.ui;

class SetDataRunnable implements Runnable {

    final LedgerItem data;
    final GainLossView view;

    SetDataRunnable(GainLossView view, LedgerItem data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void run() {
        view.viewer.update(data, null);
    }
}

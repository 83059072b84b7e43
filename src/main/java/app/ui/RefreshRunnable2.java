/*
 * UI-thread task, posted by onActivate, that refreshes the gain/loss view's table viewer.
 */
package app.ui;

class RefreshRunnable2 implements Runnable {

    final GainLossView view;

    RefreshRunnable2(GainLossView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.viewer.refresh();
    }
}

/*
 * Runnable that refreshes a PerformanceView by calling its updateContent, for use with a busy
 * indicator.
 */
package app.ui;

class PerformanceRefreshTask implements Runnable {

    final PerformanceView view;

    PerformanceRefreshTask(PerformanceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.updateContent();
    }
}

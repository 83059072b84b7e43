package app.ui;

/**
 * Hooks the column move and resize listeners of both tables, which store their layout. It runs on
 * the UI thread from timerExec, so widget access is allowed.
 */
class DelayedResize implements Runnable {
    final ResizeListener listener;

    DelayedResize(ResizeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.panel.addTableColumnListeners(listener.panel.pricesTable, WatchlistPanel.pricesColumnNames, WatchlistPanel.pricesColumnWidths);
        listener.panel.addTableColumnListeners(listener.panel.fundamentalsTable, WatchlistPanel.fundamentalsColumnNames,
                WatchlistPanel.fundamentalsColumnWidths);
    }
}

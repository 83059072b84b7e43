package app.ui;

/**
 * Applies the stored widths to both tables. It runs on the UI thread from timerExec, so widget
 * access is allowed.
 */
class DelayedResize implements Runnable {
    final ResizeListener listener;

    DelayedResize(ResizeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.panel.restoreTableColumns(listener.panel.pricesTable, WatchlistPanel.pricesColumnNames, WatchlistPanel.pricesColumnWidths);
        listener.panel.restoreTableColumns(listener.panel.fundamentalsTable, WatchlistPanel.fundamentalsColumnNames,
                WatchlistPanel.fundamentalsColumnWidths);
    }
}

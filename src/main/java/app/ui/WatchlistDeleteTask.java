package app.ui;

class WatchlistDeleteTask implements Runnable {
    final WatchlistDelete action;

    WatchlistDeleteTask(WatchlistDelete action) {
        this.action = action;
    }

    @Override
    public void run() {
        // Runs inside the BusyIndicator.showWhile started by WatchlistDelete, so the busy cursor
        // lasts until close returns.
        AppAccessor.getMainWindowController().removeSelected();
    }
}

package app.ui;

class WatchlistDeleteTask implements Runnable {
    final WatchlistDelete action;

    WatchlistDeleteTask(WatchlistDelete action) {
        this.action = action;
    }

    @Override
    public void run() {
        // Runs inside the BusyIndicator.showWhile started by WatchlistDelete, so the busy cursor
        // lasts until close returns. The list the action names is selected first, since
        // removeSelected removes the tree's selection.
        AppAccessor.getMainWindowController().getQuoteEngine().selectRow(((WatchlistPanel) action.getTarget()).getModel());
        AppAccessor.getMainWindowController().removeSelected();
    }
}

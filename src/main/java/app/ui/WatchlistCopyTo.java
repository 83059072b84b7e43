/*
 * Opens a copy dialog labelled with the name from the panel's scheduleRetry result. When it
 * returns 0, the selected entry goes to copyToWatchlist. Any other result copies nothing.
 */
package app.ui;

/**
 * Copies the selected item to another watch list.
 */
public class WatchlistCopyTo extends TargetAction {

    @Override
    public void run() {
        WatchlistPanel panel = (WatchlistPanel) getTarget();
        final MoveCopyDialog2 dlg = new MoveCopyDialog2(AppAccessor.getShell());
        dlg.setWatchlistName(panel.scheduleRetry().getName4());
        dlg.setAction(ActionType.COPY);
        if (dlg.open() == 0) {
            panel.copyToWatchlist(dlg.getSelectedSymbol());
        }
    }

    @Override
    public String getActionName() {
        return "watchlistcopyto";
    }
}

/*
 * Opens a move dialog labelled with the name from the panel's scheduleRetry result. When it
 * returns 0, the selected entry goes to moveToWatchlist. Any other result moves nothing.
 */
package app.ui;

/**
 * Moves the selected item to another watch list.
 */
public class WatchlistMoveTo extends TargetAction {


    @Override
    public void run() {
        WatchlistPanel panel = (WatchlistPanel) getTarget();
        final MoveCopyDialog2 dlg = new MoveCopyDialog2(AppAccessor.getShell());
        dlg.setWatchlistName(panel.scheduleRetry().getName4());
        dlg.setAction(ActionType.MOVE);
        if (dlg.open() == 0) {
            panel.moveToWatchlist(dlg.getSelectedSymbol());
        }
    }

    @Override
    public String getActionName() {
        return "watchlistmoveto";
    }
}

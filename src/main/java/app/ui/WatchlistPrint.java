/*
 * Action that starts the target watch list panel's PDF export.
 */
package app.ui;

/**
 * Print the watchlist.
 */
public class WatchlistPrint extends TargetAction {

    @Override
    public void run() {
        ((WatchlistPanel) getTarget()).exportPdf();
    }

    @Override
    public String getActionName() {
        return "watchlistprint";
    }


}

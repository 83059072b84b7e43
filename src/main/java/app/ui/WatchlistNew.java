/*
 * Action that opens the new watch list dialog with the main window controller.
 */
package app.ui;

public class WatchlistNew extends SmeAction {

    @Override
    public void run() {
        new NewWatchlistDialog(AppAccessor.getShell(), AppAccessor.getMainWindowController()).open();
    }

    @Override
    public String getActionName() {
        return "watchlistnew";
    }
}

/*
 * Opens a bulk add dialog. Only when it returns 0 does it pass the dialog's symbols and
 * skip-existing flag to the target panel.
 */
package app.ui;

public class WatchlistBulkAdd extends TargetAction {

    @Override
    public void run() {
        BulkAddDialog dlg = new BulkAddDialog(AppAccessor.getShell());
        if (dlg.open() == 0) {
            ((WatchlistPanel) getTarget()).addSymbols(dlg.getSymbols(),
                    dlg.isSkipExisting());
        }
    }

    @Override
    public String getActionName() {
        return "watchlistbulkadd";
    }
}

/*
 * Action that asks the target watch list panel to export CSV.
 */
package app.ui;

public class WatchlistExport extends TargetAction {

    @Override
    public void run() {
        ((WatchlistPanel) getTarget()).exportCsv();
    }

    @Override
    public String getActionName() {
        return "watchlistexport";
    }

}

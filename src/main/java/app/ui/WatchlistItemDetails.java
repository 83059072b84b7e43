/*
 * Action that opens the item dialog of the target watch list panel. The viewer constructor sets
 * that target at creation, and the target must be a WatchlistPanel.
 */
package app.ui;

/**
 * Displays detail information about the selected LedgerItem.
 */
public class WatchlistItemDetails extends TargetAction {

    public WatchlistItemDetails() {
        super();
    }

    public WatchlistItemDetails(ViewerContainer<?> viewer) {
        super(true);
        setTarget(viewer);
    }

    @Override
    public void run() {
        ((WatchlistPanel) getTarget()).openItemDialog();
    }

    @Override
    public String getActionName() {
        return "watchlistitemdetails";
    }

}

/*
 * Action that asks the target watch list panel to confirm and remove items. It reads the target
 * field directly, not through getTarget.
 */
package app.ui;

public class WatchlistItemRemove extends TargetAction {

    public WatchlistItemRemove() {
        super();
    }

    public WatchlistItemRemove(ViewerContainer<?> viewer) {
        super(true);
        setTarget(viewer);
    }

    @Override
    public void run() {
        ((WatchlistPanel) this.target).confirmRemoveItems();
    }

    @Override
    public String getActionName() {
        return "watchlistitemremove";
    }
}

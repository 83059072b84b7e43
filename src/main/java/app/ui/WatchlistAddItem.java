/*
 * Action that opens the target watch list panel's selection dialog. The viewer constructor sets
 * that target at creation. A target that is not a WatchlistPanel makes run throw
 * ClassCastException.
 */
package app.ui;

/**
 * Add an item to the watch list.
 */
public class WatchlistAddItem extends TargetAction {

    public WatchlistAddItem() {
        super();
    }

    public WatchlistAddItem(ViewerContainer<?> viewer) {
        super(true);
        setTarget(viewer);
    }

    @Override
    public void run() {
        ((WatchlistPanel) getTarget()).openSelectionDialog();
    }

    @Override
    public String getActionName() {
        return "watchlistitemadd";
    }
}

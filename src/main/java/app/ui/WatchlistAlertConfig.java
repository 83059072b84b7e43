package app.ui;

public class WatchlistAlertConfig extends TargetAction {

    public WatchlistAlertConfig() {
        super();
    }

    public WatchlistAlertConfig(ViewerContainer<?> viewer) {
        super(true);
        setTarget(viewer);
    }

    @Override
    public void run() {
        WatchlistPanel panel = (WatchlistPanel) getTarget();
        Lot[] items = panel.getSelectedItems();
        // Nothing happens with no selection. With several items selected, only the first is
        // configured.
        if (items == null || items.length < 1) {
            return;
        }
        AlertManager alertManager = AppAccessor.getAlertManager();
        // who is selected?
        Lot ledgerItem = items[0];
        // Steps run in order: configure, re-set the current item, then refresh the whole view.
        alertManager.showConfigDialog(ledgerItem);
        // retrigger item if changed
        panel.setCurrentItem(ledgerItem);
        // force full refresh of the ui
        AppAccessor.getMainWindowController().refreshPages();
    }

    @Override
    public String getActionName() {
        return "watchlistalertcfg";
    }
}

/*
 * Opens the live quote dialog for the target controller. It then restarts that controller by its
 * model's key and folder name. The restart happens whatever button closed the dialog.
 */
package app.ui;

public class WatchlistSettings extends TargetAction {

    @Override
    public void run() {
        final AbstractQuoteController<?> controller = (AbstractQuoteController<?>) this.getTarget();
        final WatchlistLiveQuoteDialog dlg = new WatchlistLiveQuoteDialog(AppAccessor.getShell());
        dlg.setResource(controller);
        dlg.open();
        AppAccessor.getMainWindowController().restartController(controller.getModel().getKey(), controller.getModel().getFolderName());
    }

    @Override
    public String getActionName() {
        return "watchlistsettings";
    }
}

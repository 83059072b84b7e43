/*
 * Opens PortfolioSettingsDialog on the target controller, then restarts that controller in the
 * main window by its model's key and folder name.
 */
package app.ui;

public class PortfolioSettingsAction extends TargetAction {

    @Override
    public void run() {
        AbstractQuoteController container = (AbstractQuoteController) getTarget();
        PortfolioSettingsDialog dlg = new PortfolioSettingsDialog(
                AppAccessor.getShell());
        dlg.setResource(container);
        dlg.open();
        // This runs after the dialog closes, whatever its result.
        AppAccessor.getMainWindowController().restartController(container.getModel().getKey(), container.getModel().getFolderName());
    }

    @Override
    public String getActionName() {
        return "portfoliosettings";
    }

}

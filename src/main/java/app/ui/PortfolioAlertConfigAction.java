/*
 * Action that opens the alert configuration dialog for the first selected security in a portfolio
 * view. It then reselects that security and refreshes the main window's pages.
 */
package app.ui;

import com.brirarex.ui.main.MainWindowController;

public class PortfolioAlertConfigAction extends TargetAction
{
    public PortfolioAlertConfigAction()
    {
    }

    /**
     * Sets the given view as the target. The cast in run needs it to be a PortfolioView.
     */
    public PortfolioAlertConfigAction(ViewerContainer<?> view)
    {
        super(true);
        setTarget(view);
    }

    @Override
    public void run()
    {
        PortfolioView view = (PortfolioView) getTarget();
        Security[] selection = view.getSelectedSecurities();
        // A null or empty selection ends the action before any dialog opens.
        if (selection == null || selection.length < 1)
        {
            return;
        }

        AlertManager alertManager = AppAccessor.getAlertManager();
        // Only the first selected security is configured. It is then selected in the view and the
        // pages are refreshed.
        Security selectedSecurity = selection[0];
        alertManager.showConfigDialog(selectedSecurity);

        view.setSelectedSecurity(selectedSecurity);
        MainWindowController controller = AppAccessor.getMainWindowController();
        controller.refreshPages();
    }

    @Override
    public String getActionName()
    {
        // Name under which this action is known.
        return "portfolioalertcfg";
    }
}

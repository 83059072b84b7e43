/*
 * Runs a SyncWizard for the target portfolio view inside an ImportDialogHelper built with this
 * action and the main shell.
 */
package app.ui;

public class PortfolioSyncAction extends TargetAction {

    @Override
    public void run() {
        PortfolioView view = (PortfolioView) target;
        SyncWizard wizard = new SyncWizard(view);
        ImportDialogHelper helper = new ImportDialogHelper(this,
                AppAccessor.getShell(), wizard);
        helper.open();
    }

    @Override
    public String getActionName() {
        return "portfoliosync";
    }

}

/*
 * Creates a portfolio through NewPortfolioDialog and, when the dialog returns 0, finds the new
 * portfolio's view by the configuration key and may offer an initial deposit.
 */
package app.ui;

public class PortfolioNewAction extends SmeAction {

    public PortfolioNewAction() {
        super();
    }

    public PortfolioNewAction(boolean status) {
        super(true);
    }

    @Override
    public void run() {
        NewPortfolioDialog dlg = new NewPortfolioDialog(AppAccessor.getShell(),
                AppAccessor.getMainWindowController());
        if (dlg.open() != 0) {
            return;
        }
        String key = dlg.getConfiguration().getKey();
        // The controller registered under the new configuration's key is cast to PortfolioView, so
        // that key has to resolve to a portfolio view.
        PortfolioView view = (PortfolioView) AppAccessor
                .getMainWindowController().getController(key);
        // Only portfolios that track cash get the initial deposit dialog.
        if (view.getPortfolio().isUpdateCash()) {
            InitialDepositDialog idlg = new InitialDepositDialog(AppAccessor
                    .getShell(), dlg.getConfiguration().getName4());
            idlg.setPortfolio(view);
            idlg.open();
        }
    }

    @Override
    public String getActionName() {
        return "portfolionew";
    }

}

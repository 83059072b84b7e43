package app.ui;

public class PortfolioNewAction extends SmeAction {

    public PortfolioNewAction() {
        super();
    }

    /**
     * status is ignored; this constructor always passes true.
     */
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
        ModelKey key = dlg.getResult().getKey();
        // The new view is looked up by the key of the dialog result and must be a PortfolioView.
        PortfolioView view = (PortfolioView) AppAccessor
                .getMainWindowController().get(key);
        // Only multi-currency portfolios get the initial deposit dialog.
        if (view.getPortfolio().isMultiCurrency()) {
            InitialDepositDialog idlg = new InitialDepositDialog(AppAccessor
                    .getShell(), dlg.getResult().getSelection());
            idlg.setPortfolio(view);
            idlg.open();
        }
    }

    @Override
    public String getActionName() {
        return "portfolionew";
    }

}

/*
 * Opens a TransactionDialog on a new buy transaction created by the target portfolio view.
 */
package app.ui;

public class PortfolioAddAction extends TargetAction {

    /**
     * True only after the no-argument constructor; the targeted constructor leaves the transaction
     * unfilled.
     */
    boolean fromSelection = false;

    public PortfolioAddAction() {
        super();
        fromSelection = true;
    }

    public PortfolioAddAction(ViewerContainer<?> target) {
        super(true);
        setTarget(target);
        fromSelection = false;
    }

    @Override
    public void run() {
        PortfolioView view = (PortfolioView) target;
        TransactionModel trx = view.createBuyTransaction();
        // Outside selection mode the empty array skips prefilling; otherwise the first selected
        // row supplies symbol and currency.
        Security[] list = fromSelection ? view.getSelectedSecurities() : new Security[0];
        if (fromSelection && list.length > 0) {
            trx.setSymbol(list[0].getSymbol3());
            trx.setCurrency(list[0].getCurrency());
        }
        TransactionDialog dlg = new TransactionDialog(AppAccessor.getShell(),
                view, trx, trx.getType());
        dlg.open();
    }

    @Override
    public String getActionName() {
        return "portfolioitemadd";
    }

}

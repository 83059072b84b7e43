/*
 * Opens SetCashDialog for the target portfolio view, seeded with the portfolio's current cash and
 * currency.
 */
package app.ui;

public class PortfolioSetCashAction extends TargetAction {

    @Override
    public void run() {
        PortfolioView view = (PortfolioView) target;
        SetCashDialog dlg = new SetCashDialog(AppAccessor.getShell(), view
                .getPortfolio().getCash(), view.getPortfolio()
                .getCurrency(), view);
        dlg.open();
    }

    @Override
    public String getActionName() {
        return "portfoliosetcash";
    }

}

/*
 * Opens a TransactionDialog on a fresh INTEREST_IN transaction for the target portfolio, dated by
 * UiUtils.getLastDate, with zero costs, the portfolio's currency and cash-tracking flag, and an
 * empty symbol.
 */
package app.ui;

import com.norlanix.base.Money;

public class PortfolioOtherAction extends TargetAction {

    @Override
    public void run() {
        PortfolioView view = (PortfolioView) target;
        ITransactionBuilder builder = view.getTransactionFactory().getBuilder();
        TransactionModel trx = builder.create();
        trx.setFolderId(view.getPortfolio().getId());
        trx.setDate(UiUtils.getLastDate());
        trx.setType(TransactionType2.INTEREST_IN);
        trx.setCosts(Money.zero);
        trx.setCashAffected(view.getPortfolio().isUpdateCash());
        trx.setCurrency(view.getPortfolio().getCurrency());
        trx.setSymbol("");
        TransactionDialog dlg = new TransactionDialog(AppAccessor.getShell(),
                view, trx, trx.getType());
        dlg.open();
    }

    @Override
    public String getActionName() {
        return "portfolioother";
    }

}

/*
 * Opens a TransactionDialog on a new SPLIT transaction for the target portfolio, prefilled from
 * the first selected row when there is one.
 */
package app.ui;

import com.norlanix.base.Money;

public class PortfolioSplitAction extends TargetAction {

    @Override
    public void run() {
        PortfolioView view = (PortfolioView) getTarget();
        ITransactionBuilder builder = view.getTransactionFactory().getBuilder();
        TransactionModel txn = builder.create();
        txn.setFolderId(view.getPortfolio().getId());
        txn.setDate(UiUtils.getLastDate());
        txn.setType(TransactionType2.SPLIT);
        txn.setCosts(Money.zero);
        txn.setCashAffected(view.getPortfolio().isUpdateCash());
        txn.setCurrency(view.getPortfolio().getCurrency());
        Security[] list = view.getSelectedSecurities();
        // With no selection the transaction keeps the portfolio currency and zero costs; otherwise
        // the row's currency replaces the portfolio's, its shares go to setDivSharesAffected and
        // its last trade price to setCosts.
        if (list != null && list.length > 0) {
            Security stock = list[0];
            txn.setSymbol(stock.getSymbol3());
            txn.setSymbolName(stock.getName5());
            txn.setDivSharesAffected(stock.getShares());
            txn.setCurrency(stock.getCurrency());
            txn.setCosts(stock.getLastTrade());
            TransactionModel openingTxn = stock.getTransaction();
            if (openingTxn != null) {
                txn.setComment(openingTxn.getComment2());
            }
        }
        new TransactionDialog(AppAccessor.getShell(), view, txn, txn.getType())
                .open();
    }

    @Override
    public String getActionName() {
        return "portfoliosplit";
    }

}

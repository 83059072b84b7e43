package app.ui;

import com.norlanix.base.Money;

public class PortfolioSplitAction extends TargetAction {

    @Override
    public void run() {
        PortfolioView view = (PortfolioView) getTarget();
        ITransactionBuilder builder = view.getTransactionFactory().getBuilder();
        Transaction2 txn = builder.create();
        txn.setFolderId(view.getPortfolio().getId());
        txn.setDate(UiUtils.getLastDate());
        txn.setType(TransactionType2.SPLIT);
        // These are the defaults when nothing is selected: zero costs, the account currency and no
        // symbol.
        txn.setCosts(Money.zero);
        txn.setCashAffected(view.getPortfolio().isCashAccountEnabled());
        txn.setCurrency(view.getPortfolio().getAccountCurrency());
        Security[] list = view.getSelectedSecurities();
        // The first selected security overrides the currency and costs, and supplies the shares
        // affected and its opening comment.
        if (list != null && list.length > 0) {
            Security stock = list[0];
            txn.setSymbol(stock.getSymbol());
            txn.setSymbolName(stock.getSymbolName());
            txn.setDivSharesAffected(stock.getShares());
            txn.setCurrency(stock.getCurrency());
            txn.setCosts(stock.getPrice());
            Transaction2 openingTxn = stock.getOpeningTransaction();
            if (openingTxn != null) {
                txn.setComment(openingTxn.getComment());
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

/*
 * Prepares a closing transaction for each selected security and opens them in one
 * TransactionDialog for the user to confirm or edit. Each transaction copies the row's lot id,
 * shares, last trade price, symbol, name and currency, uses the position type's closing type, and
 * takes an equal share of the portfolio's default costs.
 */
package app.ui;

import com.norlanix.base.Money;

public class PortfolioRemoveAction extends TargetAction {

    public PortfolioRemoveAction() {
        super();
    }

    public PortfolioRemoveAction(ViewerContainer<?> target) {
        super(true);
        setTarget(target);
    }

    @Override
    public void run() {
        PortfolioView view = (PortfolioView) target;
        Security[] list = view.getSelectedSecurities();
        // Returning on an empty selection also keeps the divide below from running with zero.
        if (list == null || list.length == 0) {
            return;
        }
        TransactionModel[] trxs = new TransactionModel[list.length];
        Money costs = view.getPortfolio().getDefaultCosts();
        // The default commission is split evenly across the selected rows. For example, 9.00
        // with three rows gives 3.00 per transaction.
        costs = costs.divide(trxs.length);
        for (int i = 0; i < trxs.length; i++) {
            Security stock = list[i];
            ITransactionBuilder builder = view.getTransactionFactory()
                    .getBuilder();
            TransactionModel trx = builder.create();
            trx.setSharePrice(stock.getLastTrade());
            // The opening transaction's comment is carried over; a row without one gets an empty
            // comment further down.
            TransactionModel opentrx = stock.getTransaction();
            if (opentrx != null) {
                trx.setComment(opentrx.getComment2());
            }
            trx.setFolderId(view.getPortfolio().getId());
            // The sale is of this row's lot: a batch sale finds each lot by it.
            trx.setPortfolioItemId(stock.getId());
            trx.setDate(UiUtils.getLastDate());
            trx.setType(stock.getPositionType().getClosingType());
            trx.setSymbol(stock.getSymbol3());
            trx.setSymbolName(stock.getName5());
            trx.setShares(stock.getShares());
            trx.setCosts(costs);
            trx.setCashAffected(view.getPortfolio().isUpdateCash());
            trx.setCurrency(stock.getCurrency());
            if (opentrx == null) {
                trx.setComment("");
            }
            trxs[i] = trx;
        }
        TransactionDialog dlg = null;
        AppAccessor access = null;
        // One row opens the single-transaction form with its type; several rows use the batch
        // constructor.
        if (trxs.length == 1) {
            dlg = new TransactionDialog(access.getShell(), view, trxs[0],
                    trxs[0].getType());
        } else {
            dlg = new TransactionDialog(access.getShell(), view, trxs);
        }
        dlg.open();
    }

    @Override
    public String getActionName() {
        return "portfolioitemremove";
    }

}

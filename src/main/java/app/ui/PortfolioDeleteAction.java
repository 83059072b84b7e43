/*
 * Deletes the selected portfolio rows after the user confirms in DeleteItemsDialog. Transaction
 * groups are expanded into their child rows, and each row's transaction is gathered when it is not
 * null. The dialog's undo choice decides whether those transactions are deleted before the rows
 * are applied, or passed to applyTransactions together with the rows.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public class PortfolioDeleteAction extends TargetAction {

    @Override
    public void run() {
        PortfolioView view = (PortfolioView) target;
        Security[] list = view.getSelectedSecurities();
        List<Security> slist = new ArrayList<Security>();
        List<TransactionModel> trxList = new ArrayList<>();
        for (Security stock : list) {
            // A group contributes only its children; the group row itself is not added.
            if (stock instanceof TransactionGroup) {
                for (Security stk : ((TransactionGroup) stock).getChildren()) {
                    slist.add(stk);
                    TransactionModel txn = stk.getTransaction();
                    if (txn != null) {
                        trxList.add(txn);
                    }
                }
            } else {
                slist.add(stock);
                TransactionModel txn = stock.getTransaction();
                if (txn != null) {
                    trxList.add(txn);
                }
            }
        }
        list = slist.toArray(new Security[0]);
        TransactionModel[] trxs = trxList.toArray(new TransactionModel[0]);
        DeleteItemsDialog dlg = new DeleteItemsDialog(AppAccessor.getShell(),
                view, list, trxs);
        // Any dialog result other than 0 cancels.
        if (dlg.open() != 0) {
            return;
        }
        if (dlg.isUndoSelected()) {
            view.deleteTransactions(trxs);
            view.applyTransactions(null, list, false);
        } else {
            view.applyTransactions(trxs, list, false);

        }
    }

    @Override
    public String getActionName() {
        return "portfolioitemdelete";
    }

}

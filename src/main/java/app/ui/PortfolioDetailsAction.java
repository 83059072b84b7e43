/*
 * Opens details for the first selected row: a MultiLotDialog for a transaction group, nothing for
 * EmptyPosition or BasePosition2 rows, and otherwise the row's transaction in a TransactionDialog
 * after mergeComments reconciles the two comments.
 */
package app.ui;

public class PortfolioDetailsAction extends TargetAction {

    public PortfolioDetailsAction() {
        super();
    }

    public PortfolioDetailsAction(ViewerContainer<?> target) {
        super(true);
        setTarget(target);
    }

    @Override
    public void run() {
        Security[] list = ((PortfolioView) target).getSelectedSecurities();
        // An empty selection does nothing; selected rows after the first are ignored.
        if (list.length > 0) {
            Security stock = list[0];
            if (stock instanceof TransactionGroup) {
                new MultiLotDialog(AppAccessor.getShell(),
                        (PortfolioView) target, (TransactionGroup) stock).open();
                return;
            }
            if (stock instanceof EmptyPosition
                    || stock instanceof BasePosition2) {
                return;
            }
            TransactionModel txn = stock.getTransaction();
            if (txn != null) {
                mergeComments(stock, txn);
                new TransactionDialog(AppAccessor.getShell(),
                        (PortfolioView) target, txn, txn.getType()).open();
            }

        }
    }

    /**
     * Fill in the missing comment such that comments are both identical.
     */
    protected void mergeComments(Security stock, Transaction2 trx) {
        // A null or empty row comment, or a null transaction, leaves both comments untouched.
        if (stock.getComment() == null || stock.getComment().equals("")) {
            return;
        } else if (trx == null) {
            return;
        }
        if (trx.getComment2() == null || trx.getComment2().equals("")) {
            trx.setComment(stock.getComment());
        } else if (trx.getComment2().equals(stock.getComment())) {
            return;
        } else {
            // Differing comments, such as row "A" and transaction "B", set the transaction to "A",
            // a "----" line, then "B"; the row then takes whatever getComment2 returns.
            trx.setComment(stock.getComment() + "\n----\n"
                    + trx.getComment2());
            stock.setComment(trx.getComment2());
        }

    }

    @Override
    public String getActionName() {
        return "portfolioitemdetails";
    }

}

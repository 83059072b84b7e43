/*
 * Transaction-table column that returns each transaction's share count unchanged for every row.
 */
package app.ui;

class ShareCountColumn extends AbstractValueColumn {

	final TransactionColumnFactory2 owner;
    
	ShareCountColumn(TransactionColumnFactory2 owner, StockField col) {
    	super(col);
    	this.owner = owner;
    }

    @Override
    public Object getValue(TransactionModel transaction) {
    	return transaction.getShares2();
    }
}

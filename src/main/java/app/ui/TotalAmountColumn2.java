/*
 * Transaction-table column that shows each transaction's fees, passed through nullIfSplit.
 */
package app.ui;

class TotalAmountColumn2 extends AbstractValueColumn {

	final TransactionColumnFactory2 owner;
    
	TotalAmountColumn2(TransactionColumnFactory2 owner, StockField col) {
    	super(col);
    	this.owner = owner;
    }

    @Override
    public Object getValue(TransactionModel transaction) {
        return TransactionColumnFactory2.nullIfSplit(transaction, transaction.getFees());
    }
}

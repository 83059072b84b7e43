/*
 * Transaction-table column showing the cash affected by each transaction, passed through
 * nullIfSplit.
 */
package app.ui;

class CashAffectedColumn extends AbstractValueColumn {

	final TransactionColumnFactory2 owner;
    
	CashAffectedColumn(TransactionColumnFactory2 owner, StockField col) {
    	super(col);
    	this.owner = owner;
    }

    @Override
    public Object getValue(TransactionModel transaction) {
    	return TransactionColumnFactory2.nullIfSplit((transaction), (transaction).getCashAffected());
    }
}

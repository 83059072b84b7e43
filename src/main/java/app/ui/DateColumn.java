/*
 * Transaction-table column that returns each transaction's date object unchanged.
 */
package app.ui;

class DateColumn extends AbstractValueColumn {
    
	final TransactionColumnFactory2 owner;
    
    DateColumn(TransactionColumnFactory2 owner, StockField col) {
    	super(col);
    	this.owner = owner;
    }

    @Override
    public Object getValue(TransactionModel transaction) {
    	
        return transaction.getDate();
    }
}

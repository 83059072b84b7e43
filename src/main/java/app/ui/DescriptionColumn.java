/*
 * Transaction-table column that returns each transaction's getDescription2 text unchanged.
 */
package app.ui;

class DescriptionColumn extends AbstractValueColumn {
    
	final TransactionColumnFactory2 owner;
    
    DescriptionColumn(TransactionColumnFactory2 owner, StockField col) {
    	super(col);
    	this.owner = owner;
    }

    @Override
    public Object getValue(TransactionModel obj) {
    	
        return  ((TransactionModel) obj).getDescription2();
    }
}

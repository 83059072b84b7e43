/*
 * Transaction-table column that returns getName5 for every row, with no type filtering.
 */
package app.ui;

class CurrencyColumn2 extends AbstractValueColumn {
    
	final TransactionColumnFactory2 owner;
    
    CurrencyColumn2(TransactionColumnFactory2 owner, StockField col) {
    	super(col);
    	this.owner = owner;
        
    }

    @Override
    public Object getValue(TransactionModel obj) {
    	return obj.getName5();
    }
}

package app.ui;

class TransactionIdColumn extends AbstractValueColumn {

	final TransactionColumnFactory2 owner;
    
	TransactionIdColumn(TransactionColumnFactory2 owner, StockField col) {
    	super(col);
    	this.owner = owner;
    }

    /**
     * Returns the transaction id for every row, with no type filtering.
     */
    @Override
    public Object getValue(TransactionModel obj){ 
    	return obj.getId();
    }
}

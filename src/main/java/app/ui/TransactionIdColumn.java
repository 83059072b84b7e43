package app.ui;

class TransactionIdColumn extends AbstractValueColumn {

	final TransactionColumnFactory2 owner;
    
	TransactionIdColumn(TransactionColumnFactory2 owner, StockField col) {
    	super(col);
    	this.owner = owner;
    }

    /**
     * Returns the currency code for every row, with no type filtering; the blank spacer row has no
     * currency and shows nothing.
     */
    @Override
    public Object getValue(TransactionModel obj){ 
    	return obj.getCurrency2() == null ? null : obj.getCurrency2().getCode();
    }
}

package app.ui;

class TransactionTypeColumn2 extends AbstractValueColumn {

	final TransactionColumnFactory2 owner;
    
	TransactionTypeColumn2(TransactionColumnFactory2 owner, StockField col) {
    	super(col);
    	this.owner = owner;
    }

    /**
     * Shows the identifier the brokerage gave the transaction.
     */
    @Override
    public Object getValue(TransactionModel obj){ 
    	return obj.getBrokerageId();
    }
}

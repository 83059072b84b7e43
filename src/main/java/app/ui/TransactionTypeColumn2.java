package app.ui;

class TransactionTypeColumn2 extends AbstractValueColumn {

	final TransactionColumnFactory2 owner;
    
	TransactionTypeColumn2(TransactionColumnFactory2 owner, StockField col) {
    	super(col);
    	this.owner = owner;
    }

    /**
     * Shows the type's name, not the enum the other columns switch on.
     */
    @Override
    public Object getValue(TransactionModel obj){ 
    	return (obj.getType().name());
    }
}

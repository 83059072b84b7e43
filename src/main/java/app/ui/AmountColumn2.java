/*
 * Transaction-table column that shows the cost value only for transaction types not named in its
 * switch. Cash, other, interest, fee, dividend and capital-gain rows get an empty string instead.
 */
package app.ui;

class AmountColumn2 extends AbstractValueColumn {
    
	final TransactionColumnFactory2 owner;
    
    AmountColumn2(TransactionColumnFactory2 owner, StockField col) {
    	super(col);
    	this.owner = owner;
        
    }

    @Override
    public Object getValue(TransactionModel obj) {
        switch(obj.getType()) {
            case CASH_IN:
            case CASH_OUT:
            case OTHER_IN:
            case OTHER_OUT:
            case INTEREST_IN:
            case INTEREST_OUT:
            case FEES:
            case DIVIDEND:
            case CAPGAIN:
                return "";
            default: 
                return TransactionColumnFactory2.nullIfSplit(obj, obj.getCosts2());
        }
    }
}

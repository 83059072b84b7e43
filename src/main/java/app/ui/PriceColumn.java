/*
 * Transaction-table column showing the share price. Cash, other, interest, fee, dividend and
 * capital-gain rows show an empty string, and all remaining types return getSharePrice2.
 */
package app.ui;

class PriceColumn extends AbstractValueColumn {
    
	final TransactionColumnFactory2 owner;
    
    PriceColumn(TransactionColumnFactory2 owner, StockField col) {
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
                return obj.getSharePrice2();
        }
    }
}

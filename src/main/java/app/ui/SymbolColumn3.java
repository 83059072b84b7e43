/*
 * Transaction-table column showing the symbol. Cash and other rows never show one, while interest
 * and fee rows show it only when it is not blank.
 */
package app.ui;

class SymbolColumn3 extends AbstractValueColumn {

	final TransactionColumnFactory2 owner;
    
	SymbolColumn3(TransactionColumnFactory2 owner, StockField col) {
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
                return "";
            case INTEREST_IN:
            case INTEREST_OUT:
            case FEES:
            	// A blank symbol on these types becomes an empty string. Other types reach the
            	// default branch and return the symbol as it is.
            	if(ExceptionUtils.isBlank(obj.getSymbol3())) return "";
            	return obj.getSymbol3();
            default:
                return obj.getSymbol3();
        }
    }
}

/*
 * Transaction-table column showing the per-share amount for interest, dividend, capital-gain,
 * reinvestment and return-of-capital rows. Every other type shows an empty string.
 */
package app.ui;

class InterestDividendRateColumn extends AbstractValueColumn {

	final TransactionColumnFactory2 owner;
    
	InterestDividendRateColumn(TransactionColumnFactory2 owner, StockField col) {
    	super(col);
    	this.owner = owner;
    }

    @Override
    public Object getValue(TransactionModel obj) {
        switch(obj.getType()) {
            case INTEREST_IN:
            case INTEREST_OUT:
            	// interest without a symbol has no per-holding rate
            	if(ExceptionUtils.isBlank(obj.getSymbol3())) return "";
                return obj.getDivPerShare();
            case DIVIDEND:
            case CAPGAIN:
            case DIVIDEND_REINVEST:
            case CAPGAIN_REINVEST:
            case RETURN_OF_CAPITAL:
            case RETURN_OF_CAPITAL_REINV:
            // Unlike plain interest, reinvested interest has no symbol check, so its rate is
            // returned even when the symbol is blank.
            case INTEREST_IN_REINVEST:
            	return obj.getDivPerShare();
            default:
                return "";
        }
    }
}

package app.ui;

class InterestDividendAmountColumn extends AbstractValueColumn {

	final TransactionColumnFactory2 owner;
    
	InterestDividendAmountColumn(TransactionColumnFactory2 owner, StockField col) {
    	super(col);
    	this.owner = owner;
    }

    @Override
    public Object getValue(TransactionModel transaction) {
        // Only income-type transactions carry the shares affected; every other type gets an empty
        // string rather than null.
        switch(transaction.getType()) {
            case INTEREST_IN:
            case INTEREST_OUT:
            	// interest without a symbol has no holding
            	if(ExceptionUtils.isBlank(transaction.getSymbol3())) return "";
                return transaction.getDivSharesAffected();
            case DIVIDEND:
            case CAPGAIN:
            case DIVIDEND_REINVEST:
            case CAPGAIN_REINVEST:
            case RETURN_OF_CAPITAL:
            case RETURN_OF_CAPITAL_REINV:
            // Reinvested interest is listed here, so its shares show even without a symbol.
            case INTEREST_IN_REINVEST:
            	return transaction.getDivSharesAffected();
            default:
                return "";
        }
    }
}

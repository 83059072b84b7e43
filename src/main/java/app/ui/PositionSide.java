package app.ui;

/**
 * This enum defines the different ways Holdings can be positively and negatively impacted it contains the opening and
 * closing transactions tied to those positions.
 *
 */
public enum PositionSide {
    /**
     * Each constant needs a case in both switches below. A constant missing from either switch
     * makes that method return null.
     */
    LONG, SHORT, DIVIDEND_REINVEST, CAPGAIN_REINVEST, RETURN_OF_CAPITAL_REINV, INTEREST_IN_REINVEST;

    /** return the opening transaction type for each position side type. */
    public TransactionType2 getOpeningType() {
        switch (this) {
            case LONG: return TransactionType2.BUY;
            case SHORT: return TransactionType2.SELL_SHORT;
            case DIVIDEND_REINVEST: return TransactionType2.DIVIDEND_REINVEST;
            case CAPGAIN_REINVEST: return TransactionType2.CAPGAIN_REINVEST;
            case RETURN_OF_CAPITAL_REINV: return TransactionType2.RETURN_OF_CAPITAL_REINV;
            case INTEREST_IN_REINVEST: return TransactionType2.INTEREST_IN_REINVEST;
        }

        // Reached only by a constant without a case above. Every current constant is covered.
        return null;
    }

    /** return the closing transaction type for each position side type. */
    public TransactionType2 getClosingType() {
        // Every long-style side, each reinvest side included, closes with SELL. Only SHORT closes
        // with COVER_SHORT.
        switch (this) {
            case LONG: return TransactionType2.SELL;
            case SHORT: return TransactionType2.COVER_SHORT;
            case CAPGAIN_REINVEST: return TransactionType2.SELL;
            case DIVIDEND_REINVEST: return TransactionType2.SELL;
            case RETURN_OF_CAPITAL_REINV: return TransactionType2.SELL;
            case INTEREST_IN_REINVEST: return TransactionType2.SELL;
        }

        return null;
    }
}

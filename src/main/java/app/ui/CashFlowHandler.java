package app.ui;

import com.norlanix.base.Money;

/**
 * Sets the amount of income, fee, split and corporate-action transactions from the portfolio's value for the
 * holding's symbol before they are processed.
 */
class CashFlowHandler implements TransactionCallback {

    final Security holding;

    CashFlowHandler(Security holding) {
        this.holding = holding;
    }

    @Override
    public boolean beforeTransaction(PortfolioModel portfolio, TransactionModel transaction) {
        // Only these types get their amount replaced. Every other type passes through unchanged.
        switch (transaction.getType()) {
            case CAPGAIN:
            case CAPGAIN_REINVEST:
            case CORP_ACTION:
            case DIVIDEND:
            case DIVIDEND_REINVEST:
            case RETURN_OF_CAPITAL:
            case RETURN_OF_CAPITAL_REINV:
            case SPLIT:
            case INTEREST_IN:
            case INTEREST_IN_REINVEST:
            case INTEREST_OUT:
            case FEES:
                // The amount is whatever the portfolio reports for the holding's symbol when this
                // callback runs.
                Money amount = portfolio.getSharesForSymbol(holding.getSymbol3());
                transaction.setAmount(amount);
                break;
        }
        // Always returns true, whatever the transaction type.
        return true;
    }

    @Override
    public void afterTransaction(PortfolioModel portfolio, TransactionModel transaction) {}
}

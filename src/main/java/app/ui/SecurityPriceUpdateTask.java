package app.ui;

/**
 * Runnable implementation of security price update task.
 */
class SecurityPriceUpdateTask implements Runnable {

	/**
	 * The security.
	 */
	final Security security;

	/**
	 * The transaction.
	 */
	final TransactionModel transaction;

	/**
	 * The view instance.
	 */
	final PortfolioView portfolio;

	/**
	 * Data is looked up by the transaction's symbol, not the security's. This runs under a busy
	 * cursor and does not save.
	 */
	SecurityPriceUpdateTask(PortfolioView portfolio, Security security, TransactionModel transaction) {
		this.portfolio = portfolio;
		this.security = security;
		this.transaction = transaction;
	}

	@Override
	public void run() {
		security.applyLiveQuote(portfolio.getLiveQuote(transaction.getSymbol3()));
		security.applyFundamentals(portfolio.getFundamentals(transaction.getSymbol3()));
	}
}

package app.ui;

/**
 * Runnable implementation of linked security update task.
 */
class LinkedSecurityUpdateTask implements Runnable {

	/**
	 * The security.
	 */
	final Security security;

	/**
	 * The symbol.
	 */
	final String symbol;

	/**
	 * The view instance.
	 */
	final PortfolioView portfolio;

	/**
	 * Attaches quotes to the security's cost method and saves it. The security must have a cost
	 * method when this runs.
	 */
	LinkedSecurityUpdateTask(PortfolioView portfolio, Security security, String symbol) {
		this.portfolio = portfolio;
		this.security = security;
		this.symbol = symbol;
	}

	@Override
	public void run() {
		security.getCostMethod().applyLiveQuote(portfolio.getLiveQuote(symbol));
		security.getCostMethod().applyFundamentals(portfolio.getFundamentals(symbol));
		security.getCostMethod().save();
	}
}

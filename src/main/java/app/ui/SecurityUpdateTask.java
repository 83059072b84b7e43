package app.ui;

/**
 * Runnable implementation of security update task.
 */
class SecurityUpdateTask implements Runnable {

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
	 * Attaches quote and fundamentals data for symbol. Nothing is saved here; the caller saves the
	 * security beforehand.
	 */
	SecurityUpdateTask(PortfolioView portfolio, Security security, String symbol) {
		this.portfolio = portfolio;
		this.security = security;
		this.symbol = symbol;
	}

	@Override
	public void run() {
		security.applyLiveQuote(portfolio.getLiveQuote(symbol));
		security.applyFundamentals(portfolio.getFundamentals(symbol));
	}
}

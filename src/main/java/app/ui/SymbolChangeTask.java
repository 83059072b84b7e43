package app.ui;

/**
 * Runnable implementation of the update call.
 */
class SymbolChangeTask implements Runnable {

	/**
	 * The old symbol.
	 */
	final String oldSymbol;

	/**
	 * The new symbol.
	 */
	final String newSymbol;

	/**
	 * The view instance.
	 */
	final PortfolioView portfolio;

	SymbolChangeTask(PortfolioView portfolio, String oldSymbol, String newSymbol) {
		this.portfolio = portfolio;
		this.oldSymbol = oldSymbol;
		this.newSymbol = newSymbol;
	}

	/**
	 * Always passes isNew as true, so quotes are loaded and the view is refreshed after the
	 * rename.
	 */
	@Override
	public void run() {
		portfolio.onSymbolAdded(oldSymbol, newSymbol, true);
	}
}

/*
 * TransactionList.buildPortfolio calls these hooks on either side of each transaction it applies.
 */
package app.ui;

public interface TransactionCallback {
	/**
	 * buildPortfolio ignores this result, so returning false does not skip the transaction.
	 */
	boolean beforeTransaction(PortfolioModel portfolio, TransactionModel transaction);
	
	void afterTransaction(PortfolioModel portfolio, TransactionModel transaction);
}

/*
 * ImportParser whose parsed items are ImportedPortfolioTransaction; it adds no members.
 */
package app.ui;

public interface PortfolioTransactionParser extends ImportParser<ImportedPortfolioTransaction> {
	
}

/*
 * Enumerates three top-level portfolio views, each pairing a display label with its
 * InvestmentType; the constructor only stores both values.
 */
package app.ui;

public enum PortfolioViewType {
	TOTALS("Portfolio Totals", InvestmentType.TOP_LEVEL_PORTFOLIO_TOTALS), 
	PRICES("Combined Prices", InvestmentType.TOP_LEVEL_PORTFOLIO_COMBINED_PRICES), 
	FUNDS("Combined Fundamentals", InvestmentType.TOP_LEVEL_PORTFOLIO_COMBINED_FUNDS);

	private String label;
	private InvestmentType type;

	private PortfolioViewType(String label, InvestmentType type) {
		this.label = label;
		this.type = type;
	}
}

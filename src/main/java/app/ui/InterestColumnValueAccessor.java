/*
 * Portfolio column whose cell value is the position summary's interest, read directly with no
 * calculation.
 */
package app.ui;

class InterestColumnValueAccessor extends PortfolioColumn {
	final PortfolioColumnFactory4 provider;

	InterestColumnValueAccessor(PortfolioColumnFactory4 provider, StockField field) {
		super(field);
		this.provider = provider;
	}

	@Override
	public Object getValue(PositionSummary summary) {
		return summary.getInterest();
	}
}

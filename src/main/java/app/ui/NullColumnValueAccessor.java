/*
 * Portfolio column that returns null for every position summary, whatever StockField it was built
 * with.
 */
package app.ui;

class NullColumnValueAccessor extends PortfolioColumn {
	final PortfolioColumnFactory4 provider;

	NullColumnValueAccessor(PortfolioColumnFactory4 provider, StockField field) {
		super(field);
		this.provider = provider;
	}

	@Override
	public Object getValue(PositionSummary summary) {
		return null;
	}
}

/*
 * Portfolio column whose cell value is the position summary's rebates, read directly with no
 * calculation.
 */
package app.ui;

class RebatesColumnValueAccessor extends PortfolioColumn {
	final PortfolioColumnFactory4 provider;

	RebatesColumnValueAccessor(PortfolioColumnFactory4 provider, StockField field) {
		super(field);
		this.provider = provider;
	}

	@Override
	public Object getValue(PositionSummary summary) {
		return summary.getRebates();
	}
}

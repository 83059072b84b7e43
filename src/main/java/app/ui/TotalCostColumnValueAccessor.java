/*
 * Portfolio column whose cell value is the position summary's total cost, read directly with no
 * calculation.
 */
package app.ui;

class TotalCostColumnValueAccessor extends PortfolioColumn {
	final PortfolioColumnFactory4 provider;

	TotalCostColumnValueAccessor(PortfolioColumnFactory4 provider, StockField field) {
		super(field);
		this.provider = provider;
	}

	@Override
	public Object getValue(PositionSummary summary) {
		return summary.getTotalCost();
	}
}

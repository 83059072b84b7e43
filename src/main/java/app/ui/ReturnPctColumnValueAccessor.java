/*
 * Portfolio column whose cell value is the position summary's return percentage, read directly
 * with no calculation.
 */
package app.ui;

class ReturnPctColumnValueAccessor extends PortfolioColumn {
	final PortfolioColumnFactory4 provider;

	ReturnPctColumnValueAccessor(PortfolioColumnFactory4 provider, StockField field) {
		super(field);
		this.provider = provider;
	}

	@Override
	public Object getValue(PositionSummary summary) {
		return summary.getReturnPct();
	}
}

/*
 * Portfolio column whose cell value is the position summary's weighted return, read directly with
 * no further calculation.
 */
package app.ui;

class WeightedReturnColumnValueAccessor extends PortfolioColumn {
	final PortfolioColumnFactory4 provider;

	WeightedReturnColumnValueAccessor(PortfolioColumnFactory4 provider, StockField field) {
		super(field);
		this.provider = provider;
	}

	@Override
	public Object getValue(PositionSummary summary) {
		return summary.getWeightedReturn();
	}
}

/*
 * Portfolio column whose cell value is the position summary's cash-in amount, read directly with
 * no calculation.
 */
package app.ui;

class AdjustedReturnColumnValueAccessor extends PortfolioColumn {
	final PortfolioColumnFactory4 provider;

	AdjustedReturnColumnValueAccessor(PortfolioColumnFactory4 provider, StockField field) {
		super(field);
		this.provider = provider;
	}

	@Override
	public Object getValue(PositionSummary summary) {
		return summary.getCashIn();
	}
}

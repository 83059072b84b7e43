/*
 * Portfolio column whose cell value is the position summary's relative return, read directly with
 * no further calculation.
 */
package app.ui;

class RelativeReturnColumnValueAccessor extends PortfolioColumn {
	final PortfolioColumnFactory4 provider;

	RelativeReturnColumnValueAccessor(PortfolioColumnFactory4 provider, StockField field) {
		super(field);
		this.provider = provider;
	}

	@Override
	public Object getValue(PositionSummary summary) {
		return summary.getRelativeReturn();
	}
}

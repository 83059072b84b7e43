/*
 * Portfolio column whose cell value is the position summary's trade total, read directly with no
 * calculation.
 */
package app.ui;

class TradeTotalColumnValueAccessor extends PortfolioColumn {
	final PortfolioColumnFactory4 provider;

	TradeTotalColumnValueAccessor(PortfolioColumnFactory4 provider, StockField field) {
		super(field);
		this.provider = provider;
	}

	@Override
	public Object getValue(PositionSummary summary) {
		return summary.getTradeTotal();
	}
}

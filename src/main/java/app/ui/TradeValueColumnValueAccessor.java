/*
 * Portfolio column whose cell value is the position summary's trade value, read directly with no
 * calculation.
 */
package app.ui;

class TradeValueColumnValueAccessor extends PortfolioColumn {
	final PortfolioColumnFactory4 provider;

	TradeValueColumnValueAccessor(PortfolioColumnFactory4 provider, StockField field) {
		super(field);
		this.provider = provider;
	}

	@Override
	public Object getValue(PositionSummary summary) {
		return summary.getTradeValue();
	}
}

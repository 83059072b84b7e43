/*
 * Portfolio column whose cell value is the position summary's trade return percentage, read
 * directly with no calculation.
 */
package app.ui;

class TradeReturnPctColumnValueAccessor extends PortfolioColumn {

	final PortfolioColumnFactory4 provider;

	TradeReturnPctColumnValueAccessor(PortfolioColumnFactory4 provider, StockField field) {
		super(field);
		this.provider = provider;
	}

	@Override
	public Object getValue(PositionSummary summary) {
		return summary.getTradeReturnPct();
	}
}

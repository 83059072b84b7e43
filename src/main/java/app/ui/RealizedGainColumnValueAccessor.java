/*
 * Portfolio column whose cell value is the position summary's realized gain, read directly with no
 * calculation.
 */
package app.ui;

class RealizedGainColumnValueAccessor extends PortfolioColumn {
	final PortfolioColumnFactory4 provider;

	RealizedGainColumnValueAccessor(PortfolioColumnFactory4 provider, StockField field) {
		super(field);
		this.provider = provider;
	}

	@Override
	public Object getValue(PositionSummary summary) {
		return summary.getRealizedGain();
	}
}

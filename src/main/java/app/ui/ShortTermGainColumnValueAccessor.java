/*
 * Portfolio column whose cell value is the position summary's short-term gain, read directly with
 * no calculation.
 */
package app.ui;

class ShortTermGainColumnValueAccessor extends PortfolioColumn {
	final PortfolioColumnFactory4 provider;

	ShortTermGainColumnValueAccessor(PortfolioColumnFactory4 provider, StockField field) {
		super(field);
		this.provider = provider;
	}

	@Override
	public Object getValue(PositionSummary summary) {
		return summary.getShortTermGain();
	}
}

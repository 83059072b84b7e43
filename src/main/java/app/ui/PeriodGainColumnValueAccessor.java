/*
 * Portfolio column whose cell value is the position summary's period gain, read directly with no
 * calculation.
 */
package app.ui;

class PeriodGainColumnValueAccessor extends PortfolioColumn {
	final PortfolioColumnFactory4 provider;

	PeriodGainColumnValueAccessor(PortfolioColumnFactory4 provider, StockField field) {
		super(field);
		this.provider = provider;
	}
	
	@Override
	public Object getValue(PositionSummary summary) {
		return summary.getPeriodGain();
	}
}

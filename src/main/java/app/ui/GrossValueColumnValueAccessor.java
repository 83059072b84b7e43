/*
 * Portfolio column whose cell value is the position summary's gross value, read directly with no
 * calculation.
 */
package app.ui;

class GrossValueColumnValueAccessor extends PortfolioColumn {
	final PortfolioColumnFactory4 provider;

	GrossValueColumnValueAccessor(PortfolioColumnFactory4 provider, StockField field) {
		super(field);
		this.provider = provider;
	}

	@Override
	public Object getValue(PositionSummary summary) {
		return summary.getGrossValue();
	}
}

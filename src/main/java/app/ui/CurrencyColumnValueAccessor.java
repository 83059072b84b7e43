/*
 * Portfolio column whose cell value is the position summary's currency, returned as is with no
 * conversion.
 */
package app.ui;

class CurrencyColumnValueAccessor extends PortfolioColumn {

	final PortfolioColumnFactory4 provider;

	CurrencyColumnValueAccessor(PortfolioColumnFactory4 provider, StockField field) {
		super(field);
		this.provider = provider;
	}

	@Override
	public Object getValue(PositionSummary summary) {
		return summary.getCurrency();
	}
}

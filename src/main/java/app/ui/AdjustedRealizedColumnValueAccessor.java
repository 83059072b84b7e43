/*
 * Portfolio column reading a position's adjusted realized amount, formatted in the currency that
 * FontSettings returns.
 */
package app.ui;

import com.norlanix.base.Currency;

class AdjustedRealizedColumnValueAccessor extends PortfolioColumn {
	final PortfolioColumnFactory4 provider;

	AdjustedRealizedColumnValueAccessor(PortfolioColumnFactory4 provider, StockField field) {
		super(field);
		this.provider = provider;
	}
	
	@Override
	public Object getValue(PositionSummary summary) {
		return summary.getAdjustedRealized();
	}
	
	@Override
	protected Currency getCurrencyType(LedgerItem row) {
		return FontSettings.getCurrency();
	}
}

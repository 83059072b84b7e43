/*
 * Portfolio column reading a position's adjusted interest, formatted in the currency that
 * FontSettings returns.
 */
package app.ui;

import com.norlanix.base.Currency;

class AdjustedInterestColumnValueAccessor extends PortfolioColumn {
	final PortfolioColumnFactory4 provider;

	AdjustedInterestColumnValueAccessor(PortfolioColumnFactory4 provider, StockField field) {
		super(field);
		this.provider = provider;
	}

	@Override
	public Object getValue(PositionSummary summary) {
		return summary.getAdjustedInterest();
	}
	
	@Override
	protected Currency getCurrencyType(LedgerItem row) {
		return FontSettings.getCurrency();
	}
}

/*
 * Column label base for trade positions. Subclasses read values from a TradePosition, and the
 * currency is the position's trade currency. Every item given to it must be a TradePosition, or
 * the casts throw ClassCastException.
 */
package app.ui;

import com.norlanix.base.Currency;

public abstract class ValueColumn extends ColumnLabelProvider {

	public ValueColumn(StockField f) {
		super(f);
	}

	public abstract Object getValue(TradePosition item);

	@Override
	public Object getValue(LedgerItem lot) {
		return getValue((TradePosition) lot);
	}

	@Override
	protected Currency getCurrencyType(LedgerItem model) {
		TradePosition trade = (TradePosition) model;
		return trade.getTradeCurrency();
	}

}

/*
 * The cell value is the expiration date read from the item's live quote on each getValue call.
 */
package app.ui;

/**
 * Reads the live quote's getExpirationDate.
 */
class ValueLowerU extends QuoteCellRenderer {

	final QuoteColumnFactory source;

	ValueLowerU(QuoteColumnFactory source, StockField column) {
		super(column);
		this.source = source;
	}

	@Override
	public Object getValue(QuotedItemModel object) {
		return object.getLiveQuote().getExpirationDate();
	}
}

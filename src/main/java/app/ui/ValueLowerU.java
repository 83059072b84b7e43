package app.ui;

/**
 * Reads the live quote's getU, unlike ValueU, which reads fundamentals.
 */
class ValueLowerU extends QuoteCellRenderer {

	final QuoteColumnFactory source;

	ValueLowerU(QuoteColumnFactory source, StockField column) {
		super(column);
		this.source = source;
	}

	@Override
	public Object getValue(QuotedItemModel object) {
		return object.getLiveQuote().getU();
	}
}

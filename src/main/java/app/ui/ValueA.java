package app.ui;

/**
 * Cell value comes from the item's live quote via getA.
 */
class ValueA extends QuoteCellRenderer {

	final QuoteColumnFactory source;

	ValueA(QuoteColumnFactory source, StockField column) {
		super(column);
		this.source = source;
	}

	@Override
	public Object getValue(QuotedItemModel object) {
		return object.getLiveQuote().getA();
	}
}

package app.ui;

/**
 * Cell value comes from the item's live quote via getAsk.
 */
class ValueA extends QuoteCellRenderer {

	final QuoteColumnFactory source;

	ValueA(QuoteColumnFactory source, StockField column) {
		super(column);
		this.source = source;
	}

	@Override
	public Object getValue(QuotedItemModel object) {
		return object.getLiveQuote().getAsk();
	}
}

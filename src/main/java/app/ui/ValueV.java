package app.ui;

/**
 * Cell value comes from the item's live quote via getOpenInterest.
 */
class ValueV extends QuoteCellRenderer {

	final QuoteColumnFactory source;

	ValueV(QuoteColumnFactory source, StockField column) {
		super(column);
		this.source = source;
	}

	@Override
	public Object getValue(QuotedItemModel object) {
		return object.getLiveQuote().getOpenInterest();
	}
}

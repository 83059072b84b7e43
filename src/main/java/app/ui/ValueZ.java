package app.ui;

/**
 * Cell value comes from the item's live quote via getStrike.
 */
class ValueZ extends QuoteCellRenderer {

	final QuoteColumnFactory source;

	ValueZ(QuoteColumnFactory source, StockField column) {
		super(column);
		this.source = source;
	}

	@Override
	public Object getValue(QuotedItemModel object) {
		return object.getLiveQuote().getStrike();
	}
}

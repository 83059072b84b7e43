package app.ui;

/**
 * Cell value comes from the item's live quote via getAskSize.
 */
class ValueB extends QuoteCellRenderer {

	final QuoteColumnFactory source;

	ValueB(QuoteColumnFactory source, StockField column) {
		super(column);
		this.source = source;
	}

	@Override
	public Object getValue(QuotedItemModel object) {
		return object.getLiveQuote().getAskSize();
	}
}

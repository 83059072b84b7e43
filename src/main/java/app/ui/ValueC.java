package app.ui;

/**
 * Cell value comes from the item's live quote via getContractLow.
 */
class ValueC extends QuoteCellRenderer {

	final QuoteColumnFactory source;

	ValueC(QuoteColumnFactory source, StockField column) {
		super(column);
		this.source = source;
	}

	@Override
	public Object getValue(QuotedItemModel object) {
		return object.getLiveQuote().getContractLow();
	}
}

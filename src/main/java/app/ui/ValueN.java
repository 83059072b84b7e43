package app.ui;

/**
 * Cell value comes from the item's fundamentals via getBeta.
 */
class ValueN extends QuoteCellRenderer {

	final QuoteColumnFactory source;

	ValueN(QuoteColumnFactory source, StockField column) {
		super(column);
		this.source = source;
	}

	@Override
	public Object getValue(QuotedItemModel object) {
		return object.getFundamentals().getBeta();
	}
}

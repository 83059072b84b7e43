package app.ui;

/**
 * Cell value comes from the item's fundamentals via getReturnOnAverageEquity.
 */
class ValueK extends QuoteCellRenderer {

	final QuoteColumnFactory source;

	ValueK(QuoteColumnFactory source, StockField column) {
		super(column);
		this.source = source;
	}

	@Override
	public Object getValue(QuotedItemModel object) {
		return object.getFundamentals().getReturnOnAverageEquity();
	}
}

package app.ui;

/**
 * Cell value comes from the item's fundamentals via getOperatingMargin.
 */
class ValueR extends QuoteCellRenderer {

	final QuoteColumnFactory source;

	ValueR(QuoteColumnFactory source, StockField column) {
		super(column);
		this.source = source;
	}

	@Override
	public Object getValue(QuotedItemModel object) {
		return object.getFundamentals().getOperatingMargin();
	}
}

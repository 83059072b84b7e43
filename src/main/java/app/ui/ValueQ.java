package app.ui;

/**
 * Cell value comes from the item's fundamentals via getEbitdaMargin.
 */
class ValueQ extends QuoteCellRenderer {

	final QuoteColumnFactory source;

	ValueQ(QuoteColumnFactory source, StockField column) {
		super(column);
		this.source = source;
	}

	@Override
	public Object getValue(QuotedItemModel object) {
		return object.getFundamentals().getEbitdaMargin();
	}
}

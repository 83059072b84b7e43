package app.ui;

/**
 * Cell value comes from the item's fundamentals via getReturnOnAverageAssets.
 */
class ValueL extends QuoteCellRenderer {

	final QuoteColumnFactory source;

	ValueL(QuoteColumnFactory source, StockField column) {
		super(column);
		this.source = source;
	}

	@Override
	public Object getValue(QuotedItemModel object) {
		return object.getFundamentals().getReturnOnAverageAssets();
	}
}

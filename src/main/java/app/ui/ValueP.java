package app.ui;

/**
 * Cell value comes from the item's fundamentals via getGrossMargin.
 */
class ValueP extends QuoteCellRenderer {

	final QuoteColumnFactory source;

	ValueP(QuoteColumnFactory source, StockField column) {
		super(column);
		this.source = source;
	}

	@Override
	public Object getValue(QuotedItemModel object) {
		return object.getFundamentals().getGrossMargin();
	}
}

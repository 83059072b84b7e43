package app.ui;

/**
 * Cell value comes from the item's fundamentals via getNetProfitMargin.
 */
class ValueO extends QuoteCellRenderer {

	final QuoteColumnFactory source;

	ValueO(QuoteColumnFactory source, StockField column) {
		super(column);
		this.source = source;
	}

	@Override
	public Object getValue(QuotedItemModel object) {
		return object.getFundamentals().getNetProfitMargin();
	}
}

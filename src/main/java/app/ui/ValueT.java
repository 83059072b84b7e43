package app.ui;

/**
 * Cell value comes from the item's fundamentals via getRevenue.
 */
class ValueT extends QuoteCellRenderer {

	final QuoteColumnFactory source;

	ValueT(QuoteColumnFactory source, StockField column) {
		super(column);
		this.source = source;
	}

	@Override
	public Object getValue(QuotedItemModel object) {
		return object.getFundamentals().getRevenue();
	}
}

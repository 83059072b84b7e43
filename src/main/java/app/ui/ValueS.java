package app.ui;

/**
 * Cell value comes from the item's fundamentals via getEmployees.
 */
class ValueS extends QuoteCellRenderer {

	final QuoteColumnFactory source;

	ValueS(QuoteColumnFactory source, StockField column) {
		super(column);
		this.source = source;
	}

	@Override
	public Object getValue(QuotedItemModel object) {
		return object.getFundamentals().getEmployees();
	}
}

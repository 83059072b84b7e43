package app.ui;

/**
 * Cell value comes from the item's fundamentals via getCurrentRatio.
 */
class ValueJ extends QuoteCellRenderer {

	final QuoteColumnFactory source;

	ValueJ(QuoteColumnFactory source, StockField column) {
		super(column);
		this.source = source;
	}

	@Override
	public Object getValue(QuotedItemModel object) {
		return object.getFundamentals().getCurrentRatio();
	}
}

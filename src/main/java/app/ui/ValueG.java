package app.ui;

/**
 * Cell value comes from the item's fundamentals via getLongTermDebtToEquity.
 */
class ValueG extends QuoteCellRenderer {

	final QuoteColumnFactory source;

	ValueG(QuoteColumnFactory source, StockField column) {
		super(column);
		this.source = source;
	}

	@Override
	public Object getValue(QuotedItemModel object) {
		return object.getFundamentals().getLongTermDebtToEquity();
	}
}

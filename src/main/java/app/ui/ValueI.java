package app.ui;

/**
 * Cell value comes from the item's fundamentals via getTotalTermDebtToEquity.
 */
class ValueI extends QuoteCellRenderer {

	final QuoteColumnFactory source;

	ValueI(QuoteColumnFactory source, StockField column) {
		super(column);
		this.source = source;
	}

	@Override
	public Object getValue(QuotedItemModel object) {
		return object.getFundamentals().getTotalTermDebtToEquity();
	}
}

package app.ui;

/**
 * Cell value comes from the item's fundamentals via getTotalTermDebtToAssets.
 */
class ValueH extends QuoteCellRenderer {

	final QuoteColumnFactory source;

	ValueH(QuoteColumnFactory source, StockField column) {
		super(column);
		this.source = source;
	}

	@Override
	public Object getValue(QuotedItemModel object) {
		return object.getFundamentals().getTotalTermDebtToAssets();
	}
}

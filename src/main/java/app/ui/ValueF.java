package app.ui;

/**
 * Cell value comes from the item's fundamentals via getLongTermDebtToAssets.
 */
class ValueF extends QuoteCellRenderer {

	final QuoteColumnFactory source;

	ValueF(QuoteColumnFactory source, StockField column) {
		super(column);
		this.source = source;
	}

	@Override
	public Object getValue(QuotedItemModel object) {
		return object.getFundamentals().getLongTermDebtToAssets();
	}
}

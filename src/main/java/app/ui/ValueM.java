package app.ui;

/**
 * Cell value comes from the item's fundamentals via getReturnOnInvestment.
 */
class ValueM extends QuoteCellRenderer {

	final QuoteColumnFactory source;

	ValueM(QuoteColumnFactory source, StockField column) {
		super(column);
		this.source = source;
	}

	@Override
	public Object getValue(QuotedItemModel object) {
		return object.getFundamentals().getReturnOnInvestment();
	}
}

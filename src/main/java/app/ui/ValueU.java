/*
 * Cell renderer whose value is the net income from the item's fundamentals.
 */
package app.ui;

class ValueU extends QuoteCellRenderer {

	final QuoteColumnFactory source;

	ValueU(QuoteColumnFactory source, StockField column) {
		super(column);
		this.source = source;
	}

	@Override
	public Object getValue(QuotedItemModel object) {
		return object.getFundamentals().getNetIncome();
	}
}

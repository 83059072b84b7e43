/*
 * Renderer whose getValue ignores the item and always returns null for its column.
 */
package app.ui;

class NullValue extends QuoteCellRenderer {

	final QuoteColumnFactory source;

	NullValue(QuoteColumnFactory source, StockField column) {
		super(column);
		this.source = source;
	}

	@Override
	public Object getValue(QuotedItemModel object) {
		return null;
	}
}

/*
 * Cell renderer whose value is the row's computePercentChange(). Every row must be a Lot, or the
 * cast fails.
 */
package app.ui;

class WatchPercentColumn extends QuoteCellRenderer {

	final WatchColumnFactory factory;
	WatchPercentColumn(WatchColumnFactory factory, StockField field) {
		super(field);
		this.factory = factory;
	}

	@Override
	public Object getValue(QuotedItemModel lot) {
		return ((Lot) lot).computePercentChange();
	}
}

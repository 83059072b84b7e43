/*
 * Cell renderer whose value is the row's getChange(). Every row must be a Lot, or the cast fails.
 */
package app.ui;

class WatchChangeColumn extends QuoteCellRenderer {

	final WatchColumnFactory factory;
	WatchChangeColumn(WatchColumnFactory factory, StockField field) {
		super(field);
		this.factory = factory;
	}

	@Override
	public Object getValue(QuotedItemModel lot) {
		return ((Lot) lot).getChange();
	}
}

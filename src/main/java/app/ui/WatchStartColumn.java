/*
 * Cell renderer whose value is the row's getWatchStart(). Every row must be a Lot, or the cast
 * fails.
 */
package app.ui;

class WatchStartColumn extends QuoteCellRenderer {

	final WatchColumnFactory factory;
	WatchStartColumn(WatchColumnFactory factory, StockField field) {
		super(field);
		this.factory = factory;
	}

	@Override
	public Object getValue(QuotedItemModel lot) {
		return ((Lot) lot).getWatchStart();
	}
}

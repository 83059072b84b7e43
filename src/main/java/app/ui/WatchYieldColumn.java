/*
 * Cell renderer whose value is the row's computeCurrentPercent(). Every row must be a Lot, or the
 * cast fails.
 */
package app.ui;

class WatchYieldColumn extends QuoteCellRenderer {

	final WatchColumnFactory factory;
	WatchYieldColumn(WatchColumnFactory factory, StockField field) {
		super(field);
		this.factory = factory;
	}

	@Override
	public Object getValue(QuotedItemModel lot) {
		return ((Lot) lot).computeCurrentPercent();
	}
}

package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CloseValueComparator extends TableSorter {
	final ColumnSorterFactory owner;

	CloseValueComparator(final ColumnSorterFactory owner, final SortConfig rowContext,
				  final ColumnViewer columnModel, final ViewerColumn clock,
				  final StockField column) {
		super(rowContext, columnModel, clock, column);
		this.owner = owner;
	}

	/**
	 * Every row must be a TradePosition or the cast throws; the first row's close value must be
	 * non-null, since compareValue is called on it.
	 */
	@Override
	public int compareRows(final LedgerItem o1, final LedgerItem o2) {

		final TradePosition c1 = (TradePosition) o1;
		final TradePosition c2 = (TradePosition) o2;
        return c1.getCloseValue().compareValue(c2.getCloseValue());
	}

	@Override
	public int compare(final Object o1, final Object o2) {
		return compareRows((LedgerItem) o1, (LedgerItem) o2);
	}
}

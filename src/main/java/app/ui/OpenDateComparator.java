/*
 * Orders table rows by the date each position was opened, handing the actual comparison to
 * DateUtils.compareDates.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import com.norlanix.base.DateUtils;

class OpenDateComparator extends TableSorter {
	final ColumnSorterFactory owner;

	OpenDateComparator(final ColumnSorterFactory owner, final SortConfig rowContext,
				  final ColumnViewer columnModel, final ViewerColumn clock,
				  final StockField column) {
		super(rowContext, columnModel, clock, column);
		this.owner = owner;
	}

	/**
	 * Rows must be TradePosition instances or the cast throws; how a null open date is ordered is
	 * decided by DateUtils.compareDates.
	 */
	@Override
	public int compareRows(final LedgerItem o1, final LedgerItem o2) {

		final TradePosition c1 = (TradePosition) o1;
		final TradePosition c2 = (TradePosition) o2;
        return DateUtils.compareDates(c1.getOpenDate(),
            c2.getOpenDate());
	}

	/**
	 * This untyped entry point is what the viewer calls; it casts both objects to LedgerItem and
	 * forwards them to compareRows.
	 */
	@Override
	public int compare(final Object o1, final Object o2) {
		return compareRows((LedgerItem) o1, (LedgerItem) o2);
	}
}

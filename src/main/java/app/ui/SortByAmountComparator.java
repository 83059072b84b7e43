/*
 * Orders transactions by the text of getComment2, passing the sort config, viewer, column and
 * field unchanged to AbstractTransactionComparator.
 */
package app.ui;

import com.norlanix.base.SortKeys;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

/**
 * Sorts the comment column by comment text. Ties fall back to symbol order.
 */
class SortByAmountComparator extends AbstractTransactionComparator {
	final TransactionComparatorFactory factory;

	SortByAmountComparator(TransactionComparatorFactory factory, SortConfig sortConfig, ColumnViewer columnSpec,
			ViewerColumn clock, StockField id) {
		super(sortConfig, columnSpec, clock, id);
		this.factory = factory;
	}

	@Override
	public int compareValues(TransactionModel o1, TransactionModel o2) {
		// Both sides go through SortKeys.forText, so the order is that of the derived keys, not of
		// the raw strings.
		return SortKeys.forText(o1.getComment2()).compareTo(SortKeys.forText(o2.getComment2()));
	}
}

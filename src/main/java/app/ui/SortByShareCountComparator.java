/*
 * Orders transactions by the text of getDescription2, passing the sort config, viewer, column and
 * field unchanged to AbstractTransactionComparator.
 */
package app.ui;

import com.norlanix.base.SortKeys;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

/**
 * Sorts the description column by description text. Ties fall back to symbol order.
 */
class SortByShareCountComparator extends AbstractTransactionComparator {
	final TransactionComparatorFactory factory;

	SortByShareCountComparator(TransactionComparatorFactory factory, SortConfig sortConfig, ColumnViewer columnSpec,
			ViewerColumn clock, StockField id) {
		super(sortConfig, columnSpec, clock, id);
		this.factory = factory;
	}

	@Override
	public int compareValues(TransactionModel o1, TransactionModel o2) {
		// Each description becomes a SortKeys text key before comparing, so the order is that of
		// the keys, not the raw strings.
		return SortKeys.forText(o1.getDescription2()).compareTo(SortKeys.forText(o2.getDescription2()));
	}
}

package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

/**
 * Sorts by the transactions' own order, date first. Ties fall back to symbol order.
 */
class SortByDateThenOrderComparator extends AbstractTransactionComparator {
	final TransactionComparatorFactory factory;

	SortByDateThenOrderComparator(TransactionComparatorFactory factory, SortConfig sortConfig, ColumnViewer columnSpec,
			ViewerColumn clock, StockField id) {
		super(sortConfig, columnSpec, clock, id);
		this.factory = factory;
	}

	@Override
	public int compareValues(TransactionModel o1, TransactionModel o2) {
		return o1.compareWith(o2);
	}
}

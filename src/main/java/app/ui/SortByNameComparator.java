/*
 * Orders transactions by their getCashAffected flag through compareFlags, passing the sort config,
 * viewer, column and field to the base class.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

/**
 * Sorts the cash-affected column: unaffected first, unset last. Ties fall back to symbol order.
 */
class SortByNameComparator extends AbstractTransactionComparator {
	final TransactionComparatorFactory factory;

	SortByNameComparator(TransactionComparatorFactory factory, SortConfig sortConfig, ColumnViewer columnSpec,
			ViewerColumn clock, StockField id) {
		super(sortConfig, columnSpec, clock, id);
		this.factory = factory;
	}

	@Override
	public int compareValues(TransactionModel o1, TransactionModel o2) {
		return compareFlags(o1.getCashAffected(), o2.getCashAffected());
	}

	/**
	 * Null sorts after any value and two nulls tie; otherwise Boolean order puts false first. For
	 * example, (null, true) gives 1, and (false, true) gives a negative result.
	 */
	private static int compareFlags(Boolean b1, Boolean b2) {
		if (b1 == null || b2 == null) {
			return b1 == b2 ? 0 : (b1 == null ? 1 : -1);
		}
		return b1.compareTo(b2);
	}
}

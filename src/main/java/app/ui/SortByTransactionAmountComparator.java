/*
 * Orders transactions by getAmount2 through Money.compareNullSafe, passing its arguments other
 * than the factory to the base class.
 */
package app.ui;

import com.norlanix.base.Money;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

/**
 * Sorts by amount; null values sort last. Ties fall back to symbol order.
 */
class SortByTransactionAmountComparator extends AbstractTransactionComparator {
	final TransactionComparatorFactory factory;

	SortByTransactionAmountComparator(TransactionComparatorFactory factory, SortConfig sortConfig, ColumnViewer columnSpec,
			ViewerColumn clock, StockField id) {
		super(sortConfig, columnSpec, clock, id);
		this.factory = factory;
	}

	@Override
	public int compareValues(TransactionModel o1, TransactionModel o2) {
		// The amounts go to compareNullSafe as they are, so missing amounts are left to it.
		return Money.compareNullSafe(o1.getAmount2(), o2.getAmount2());
	}
}

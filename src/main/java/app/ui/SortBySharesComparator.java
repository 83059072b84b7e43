package app.ui;

import com.norlanix.base.Money;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

/**
 * Sorts by share count; null values sort last. Ties fall back to symbol order.
 */
class SortBySharesComparator extends AbstractTransactionComparator {
	final TransactionComparatorFactory factory;

	SortBySharesComparator(TransactionComparatorFactory factory, SortConfig sortConfig, ColumnViewer columnSpec,
			ViewerColumn clock, StockField id) {
		super(sortConfig, columnSpec, clock, id);
		this.factory = factory;
	}

	@Override
	public int compareValues(TransactionModel o1, TransactionModel o2) {
		return Money.compareNullSafe(o1.getShares2(), o2.getShares2());
	}
}

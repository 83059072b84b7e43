package app.ui;

import com.norlanix.base.Money;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

/**
 * Sorts by the shares a dividend applies to; null values sort last. Ties fall back to symbol order.
 */
class SortBySharesAffectedComparator extends AbstractTransactionComparator {
	final TransactionComparatorFactory factory;

	SortBySharesAffectedComparator(TransactionComparatorFactory factory, SortConfig sortConfig, ColumnViewer columnSpec,
			ViewerColumn clock, StockField id) {
		super(sortConfig, columnSpec, clock, id);
		this.factory = factory;
	}

	@Override
	public int compareValues(TransactionModel o1, TransactionModel o2) {
		return Money.compareNullSafe(o1.getDivSharesAffected(), o2.getDivSharesAffected());
	}
}

package app.ui;

import com.norlanix.base.Money;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

/**
 * Sorts by commission costs; null values sort last. Ties fall back to symbol order.
 */
class SortByCostsComparator extends AbstractTransactionComparator {
	final TransactionComparatorFactory factory;

	SortByCostsComparator(TransactionComparatorFactory factory, SortConfig sortConfig, ColumnViewer columnSpec,
			ViewerColumn clock, StockField id) {
		super(sortConfig, columnSpec, clock, id);
		this.factory = factory;
	}

	@Override
	public int compareValues(TransactionModel o1, TransactionModel o2) {
		return Money.compareNullSafe(o1.getCosts2(), o2.getCosts2());
	}
}

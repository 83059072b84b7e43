package app.ui;

import com.norlanix.base.Money;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

/**
 * Sorts by amount converted at the transaction rate; null values sort last. Ties fall back to symbol order.
 */
class SortByRatedAmountComparator extends AbstractTransactionComparator {
	final TransactionComparatorFactory factory;

	SortByRatedAmountComparator(TransactionComparatorFactory factory, SortConfig sortConfig, ColumnViewer columnSpec,
			ViewerColumn clock, StockField id) {
		super(sortConfig, columnSpec, clock, id);
		this.factory = factory;
	}

	@Override
	public int compareValues(TransactionModel o1, TransactionModel o2) {
		return Money.compareNullSafe(o1.getAmountConverted(), o2.getAmountConverted());
	}
}

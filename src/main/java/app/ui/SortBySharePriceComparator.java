package app.ui;

import com.norlanix.base.Money;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

/**
 * Sorts by share price; null values sort last. Ties fall back to symbol order.
 */
class SortBySharePriceComparator extends AbstractTransactionComparator {
	final TransactionComparatorFactory factory;

	SortBySharePriceComparator(TransactionComparatorFactory factory, SortConfig sortConfig, ColumnViewer columnSpec,
			ViewerColumn clock, StockField id) {
		super(sortConfig, columnSpec, clock, id);
		this.factory = factory;
	}

	@Override
	public int compareValues(TransactionModel o1, TransactionModel o2) {
		return Money.compareNullSafe(o1.getSharePrice2(), o2.getSharePrice2());
	}
}

/*
 * Orders transactions by the text of getName5, passing the sort config, viewer, column and field
 * unchanged to AbstractTransactionComparator.
 */
package app.ui;

import com.norlanix.base.SortKeys;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

/**
 * Sorts the name column by name text. Ties fall back to symbol order.
 */
class SortByCurrencyComparator extends AbstractTransactionComparator {
	final TransactionComparatorFactory factory;

	SortByCurrencyComparator(TransactionComparatorFactory factory, SortConfig sortConfig, ColumnViewer columnSpec,
			ViewerColumn clock, StockField id) {
		super(sortConfig, columnSpec, clock, id);
		this.factory = factory;
	}

	@Override
	public int compareValues(TransactionModel o1, TransactionModel o2) {
		// Both names become SortKeys text keys first, so the keys' order decides, not the raw
		// strings.
		return SortKeys.forText(o1.getName5()).compareTo(SortKeys.forText(o2.getName5()));
	}
}

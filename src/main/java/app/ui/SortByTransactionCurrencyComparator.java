/*
 * Orders transactions by the code of their getCurrency2 currency, each code turned into a SortKeys
 * text key before comparing.
 */
package app.ui;

import com.norlanix.base.SortKeys;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

/**
 * Sorts by currency code. Ties fall back to symbol order.
 */
class SortByTransactionCurrencyComparator extends AbstractTransactionComparator {
	final TransactionComparatorFactory factory;

	SortByTransactionCurrencyComparator(TransactionComparatorFactory factory, SortConfig sortConfig, ColumnViewer columnSpec,
			ViewerColumn clock, StockField id) {
		super(sortConfig, columnSpec, clock, id);
		this.factory = factory;
	}

	@Override
	public int compareValues(TransactionModel o1, TransactionModel o2) {
		return SortKeys.forText(codeOf(o1)).compareTo(SortKeys.forText(codeOf(o2)));
	}

	/**
	 * Gives null when a transaction has no currency, so no missing currency is dereferenced, and
	 * forText receives null for that row.
	 */
	private static String codeOf(TransactionModel t) {
		return t.getCurrency2() == null ? null : t.getCurrency2().getCode();
	}
}

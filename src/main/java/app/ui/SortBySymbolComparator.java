/*
 * Orders transactions only by the inherited compareSymbols, passing the sort config, viewer,
 * column and field to the base class.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

/**
 * Sorts by symbol text. Ties fall back to symbol order.
 */
class SortBySymbolComparator extends AbstractTransactionComparator {
	final TransactionComparatorFactory factory;

	SortBySymbolComparator(TransactionComparatorFactory factory, SortConfig sortConfig, ColumnViewer columnSpec,
			ViewerColumn clock, StockField id) {
		super(sortConfig, columnSpec, clock, id);
		this.factory = factory;
	}

	@Override
	public int compareValues(TransactionModel o1, TransactionModel o2) {
		// No field of its own is read; the base class's symbol comparison decides.
		return compareSymbols(o1, o2);
	}
}

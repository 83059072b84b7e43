/*
 * Orders watchlist rows by the value from getChange, for use as the comparator of a sortable
 * column. Both items are cast to Lot, so the column must hold only Lot rows.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class WatchChangeComparator extends SortableColumnComparator<Lot> {
	final WatchlistSorterFactory factory;
	
	WatchChangeComparator(
			WatchlistSorterFactory factory,
			SortConfig sort,
			ColumnViewer colEnum,
			ViewerColumn clock,
			StockField value) {
		super(sort, colEnum, clock, value);
		this.factory = factory;
	}
	
	@Override
	protected int compareItems(QuotedItemModel arg0, QuotedItemModel arg1) {
		Lot t1 = (Lot) arg0;
		Lot t2 = (Lot) arg1;
		
		return (t1.getChange().compareValue(t2.getChange()));
	}
	
}

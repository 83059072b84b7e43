/*
 * Picks the sort comparator for a watchlist column: the four watch fields get the Lot comparators
 * defined here, and every other field gets the superclass's choice. createSorter goes through the
 * same choice, so both paths give the same comparator for a field.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

public class WatchlistSorterFactory extends ColumnViewFactory {
	
	@Override
	protected SortableColumnComparator<?> createColumn(SortConfig sort, ColumnViewer colEnum, ViewerColumn clock, StockField value) {
		switch (value) {
		case WATCH_START:
			return new WatchStartComparator(this, sort, colEnum, clock, value);
		case WATCH_CHANGE:
			return new WatchChangeComparator(this, sort, colEnum, clock, value);
		case WATCH_PERCENT:
			return new WatchPercentComparator(this, sort, colEnum, clock, value);
		case WATCH_YIELD:
			return new WatchYieldComparator(this, sort, colEnum, clock, value);
		default:
			return super.createColumn(sort, colEnum, clock, value);
		}
	}
	
	@Override
	protected TableSorter createSorter(SortConfig sort, ColumnViewer colEnum, ViewerColumn clock, StockField value) {
		return createColumn(sort, colEnum, clock, value);
	}
}

/*
 * Sorts quote rows by dividend yield through the SortableColumnComparator hook, using the yields'
 * natural compareTo.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class SecondSubfieldSortColumn extends
		SortableColumnComparator<QuotedItemModel> {

	final ColumnViewFactory owner;

	SecondSubfieldSortColumn(ColumnViewFactory owner, SortConfig model,
			ColumnViewer viewer, ViewerColumn headerColumn, StockField columnId) {
		super(model, viewer, headerColumn, columnId);
		this.owner = owner;
	}

	@Override
	protected int compareItems(QuotedItemModel s1, QuotedItemModel s2) {
		// The dividend yield of s1 must be non-null, since compareTo is invoked on it.
		return s1.getDividendYield().compareTo(
				s2.getDividendYield());
	}

}

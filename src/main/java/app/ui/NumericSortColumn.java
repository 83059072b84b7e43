/*
 * Sorts quote rows by their comment text, handing the string comparison to
 * ExceptionUtils.compareStrings.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class NumericSortColumn extends SortableColumnComparator<QuotedItemModel> {

	final ColumnViewFactory owner;

	NumericSortColumn(ColumnViewFactory owner, SortConfig model,
			ColumnViewer viewer, ViewerColumn headerColumn, StockField columnId) {
		// Column identity and viewer wiring go to the base class; owner is only stored.
		super(model, viewer, headerColumn, columnId);
		this.owner = owner;
	}

	@Override
	protected int compareItems(QuotedItemModel s1, QuotedItemModel s2) {
		return ExceptionUtils.compareStrings(s1.getComment(), s2.getComment());
	}
}

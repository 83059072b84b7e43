/*
 * Sorts the rows of a sortable viewer column by each item's six-month return, the value
 * ItemTimeValueExtractor shows.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class ValueComparatorC extends SortableColumnComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    ValueComparatorC(ColumnViewFactory owner, SortConfig context, ColumnViewer model, ViewerColumn style, StockField field) {
        super(context, model, style, field);
        this.owner = owner;
    }

    /**
     * v1's six-month return must be non-null, or a NullPointerException follows.
     */
    @Override
    protected int compareItems(QuotedItemModel v1, QuotedItemModel v2) {
        return v1.getReturn6Months().compareTo(v2.getReturn6Months());
    }
}

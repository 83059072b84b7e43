/*
 * Sorts the rows of a sortable viewer column by each item's three-month return, the value
 * ItemDateValueExtractor shows.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class ValueComparatorB extends SortableColumnComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    ValueComparatorB(ColumnViewFactory owner, SortConfig context, ColumnViewer model, ViewerColumn style, StockField field) {
        super(context, model, style, field);
        this.owner = owner;
    }

    /**
     * v1's three-month return must be non-null, or a NullPointerException follows.
     */
    @Override
    protected int compareItems(QuotedItemModel v1, QuotedItemModel v2) {
        return v1.getReturn3Months().compareTo(v2.getReturn3Months());
    }
}

/*
 * Sorts the rows of a sortable viewer column by each item's two-year return, the value
 * ItemVersionValueExtractor shows.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class ValueComparatorF extends SortableColumnComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    ValueComparatorF(ColumnViewFactory owner, SortConfig context, ColumnViewer model, ViewerColumn style, StockField field) {
        super(context, model, style, field);
        this.owner = owner;
    }

    /**
     * v1's two-year return must be non-null, or a NullPointerException follows.
     */
    @Override
    protected int compareItems(QuotedItemModel v1, QuotedItemModel v2) {
        return v1.getReturn2Years().compareTo(v2.getReturn2Years());
    }
}

/*
 * Sorts the rows of a sortable viewer column by each item's one-year return, the value
 * ItemRevisionValueExtractor shows.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class ValueComparatorE extends SortableColumnComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    ValueComparatorE(ColumnViewFactory owner, SortConfig context, ColumnViewer model, ViewerColumn style, StockField field) {
        super(context, model, style, field);
        this.owner = owner;
    }

    /**
     * v1's one-year return must be non-null, or a NullPointerException follows.
     */
    @Override
    protected int compareItems(QuotedItemModel v1, QuotedItemModel v2) {
        return v1.getReturn1Year().compareTo(v2.getReturn1Year());
    }
}

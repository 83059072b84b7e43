/*
 * Sorts the rows of a sortable viewer column by each item's fundamentals revenue, in that value's
 * natural compareTo order.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class FieldComparatorZ extends SortableColumnComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    FieldComparatorZ(ColumnViewFactory owner, SortConfig context, ColumnViewer model, ViewerColumn style, StockField field) {
        super(context, model, style, field);
        this.owner = owner;
    }

    /**
     * Both items need non-null fundamentals and v1 a non-null revenue, or a NullPointerException
     * follows.
     */
    @Override
    protected int compareItems(QuotedItemModel v1, QuotedItemModel v2) {
        return v1.getFundamentals().getRevenue().compareTo(v2.getFundamentals().getRevenue());
    }
}

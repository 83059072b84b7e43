/*
 * Sorts the rows of a sortable viewer column by each item's fundamentals return on average equity,
 * in its natural compareTo order.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class FieldComparatorY extends SortableColumnComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    FieldComparatorY(ColumnViewFactory owner, SortConfig context, ColumnViewer model, ViewerColumn style, StockField field) {
        super(context, model, style, field);
        this.owner = owner;
    }

    /**
     * Both items need non-null fundamentals and v1 a non-null value, or a NullPointerException
     * follows.
     */
    @Override
    protected int compareItems(QuotedItemModel v1, QuotedItemModel v2) {
        return v1.getFundamentals().getReturnOnAverageEquity().compareTo(v2.getFundamentals().getReturnOnAverageEquity());
    }
}

/*
 * Orders quote rows by the book value read directly from each row, not from a nested quote or
 * fundamentals object.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByBookValue
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByBookValue(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * Returns compareValue of le1's book value against le2's; equal values give zero, leaving
     * their relative order to the surrounding sort.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getBookValue().compareValue(le2.getBookValue());
    }

    final ColumnViewFactory owner;
}

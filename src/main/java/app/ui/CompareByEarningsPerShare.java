/*
 * Orders quote rows by earnings per share, read directly from each row rather than from its
 * fundamentals.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByEarningsPerShare
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByEarningsPerShare(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * compareValue settles the order; this comparator adds no tie-break, so rows with equal
     * earnings per share return zero.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getEarningsPerShare().compareValue(le2.getEarningsPerShare());
    }

    final ColumnViewFactory owner;
}

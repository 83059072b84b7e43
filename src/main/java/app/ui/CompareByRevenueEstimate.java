/*
 * Orders quote rows by the revenue estimate held in each row's estimates, not the revenue in
 * fundamentals.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByRevenueEstimate
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByRevenueEstimate(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * compareValue on getRevenueEstimate() yields the order; equal estimates give zero and are not
     * split further here.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getEstimates().getRevenueEstimate().compareValue(le2.getEstimates().getRevenueEstimate());
    }

    final ColumnViewFactory owner;
}

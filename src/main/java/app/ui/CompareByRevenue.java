/*
 * Orders quote rows by revenue from their fundamentals.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByRevenue
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByRevenue(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * Reported revenue uses compareTo, while the revenue estimate in CompareByRevenueEstimate is
     * compared with compareValue, so the two columns need not order the same way.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getFundamentals().getRevenue().compareTo(le2.getFundamentals().getRevenue());
    }

    final ColumnViewFactory owner;
}

/*
 * Orders quote rows by net profit margin from their fundamentals.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByProfitMargin
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByProfitMargin(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * Uses getNetProfitMargin(), the net figure, which is distinct from the gross and operating
     * margins sorted by their own comparators with the same compareValue call.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getFundamentals().getNetProfitMargin().compareValue(le2.getFundamentals().getNetProfitMargin());
    }

    final ColumnViewFactory owner;
}

/*
 * Orders quote rows by their last trade value, read directly from each row.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByLastPrice
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByLastPrice(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * compareValue on getLastTrade() decides the order; trade time is handled by the two
     * last-trade-time comparators instead.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getLastTrade().compareValue(le2.getLastTrade());
    }

    final ColumnViewFactory owner;
}

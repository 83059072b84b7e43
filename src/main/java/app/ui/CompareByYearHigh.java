/*
 * Orders quote rows by the 52-week high, read directly from each row.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByYearHigh
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByYearHigh(ColumnViewFactory owner,
           SortConfig config, ColumnViewer model,
           ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * Distinct from the day high on the live quote; compareValue on get52WeekHigh() gives the
     * order.
     */
    @Override
    protected int compareItems(QuotedItemModel le1, QuotedItemModel le2) {
        return le1.get52WeekHigh().compareValue(le2.get52WeekHigh());
    }

    final ColumnViewFactory owner;
}

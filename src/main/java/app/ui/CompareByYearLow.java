/*
 * Orders quote rows by the 52-week low, read directly from each row.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByYearLow
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByYearLow(ColumnViewFactory owner,
           SortConfig config, ColumnViewer model,
           ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * compareValue on get52WeekLow() decides the order; the intraday low is a separate live-quote
     * column.
     */
    @Override
    protected int compareItems(QuotedItemModel le1, QuotedItemModel le2) {
        return le1.get52WeekLow().compareValue(le2.get52WeekLow());
    }

    final ColumnViewFactory owner;
}

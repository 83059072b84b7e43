/*
 * Orders quote rows by turnover, read directly from each row.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByTurnover
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByTurnover(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * Turnover goes through compareValue, unlike volume, which CompareByVolume compares with
     * compareTo on the live quote.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getTurnover().compareValue(le2.getTurnover());
    }

    final ColumnViewFactory owner;
}

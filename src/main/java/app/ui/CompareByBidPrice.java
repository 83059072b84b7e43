/*
 * Sorts quote rows by the bid price on each row's live quote.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByBidPrice
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByBidPrice(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * compareValue on the first bid against the second gives negative, zero or positive by the
     * usual comparator convention, and that value is returned as-is.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getLiveQuote().getBid().compareValue(le2.getLiveQuote().getBid());
    }

    final ColumnViewFactory owner;
}

/*
 * Orders quote rows by the opening price on each row's live quote.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByOpenPrice
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByOpenPrice(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * Live-quote prices such as open, bid and ask all use compareValue; both rows must have a live
     * quote for the getter chain to resolve.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getLiveQuote().getOpen().compareValue(le2.getLiveQuote().getOpen());
    }

    final ColumnViewFactory owner;
}

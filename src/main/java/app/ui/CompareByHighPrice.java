/*
 * Orders quote rows by the day's high on each row's live quote.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByHighPrice
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByHighPrice(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * Uses getDayHigh(), the intraday figure from the live quote; the 52-week high is sorted
     * separately by CompareByYearHigh from the row itself.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getLiveQuote().getDayHigh().compareValue(le2.getLiveQuote().getDayHigh());
    }

    final ColumnViewFactory owner;
}

/*
 * Orders quote rows by the day's low on each row's live quote.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByLowPrice
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByLowPrice(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * Reads the intraday low via getDayLow() and ranks with compareValue; the 52-week low has its
     * own comparator, CompareByYearLow.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getLiveQuote().getDayLow().compareValue(le2.getLiveQuote().getDayLow());
    }

    final ColumnViewFactory owner;
}

/*
 * Sorts quote rows by the ask size read from each row's live quote.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByAskSize
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByAskSize(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * Uses compareTo on the sizes, unlike the live-quote prices, which call compareValue; a
     * negative result means le1 ranks below le2 on this column.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getLiveQuote().getAskSize().compareTo(le2.getLiveQuote().getAskSize());
    }

    final ColumnViewFactory owner;
}

/*
 * Ranks quote rows by the ask price on each row's live quote when its column is sorted.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByAskPrice
    extends SortableColumnComparator<QuotedItemModel> {

    /**
     * Hands config, model, bclock and tpc straight to the base class and keeps owner in a final
     * field for this comparator's lifetime.
     */
    CompareByAskPrice(ColumnViewFactory owner, SortConfig config, ColumnViewer model,
                ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getLiveQuote().getAsk().compareValue(le2.getLiveQuote().getAsk());
    }

    final ColumnViewFactory owner;
}

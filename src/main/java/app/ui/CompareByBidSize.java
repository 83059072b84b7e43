/*
 * Orders quote rows by the bid size on each row's live quote, for a sortable column of the viewer.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByBidSize
    extends SortableColumnComparator<QuotedItemModel> {

    /**
     * Forwards config, model, bclock and tpc unchanged to SortableColumnComparator and stores
     * owner, which is final and never reassigned.
     */
    CompareByBidSize(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Bid size is read from the live quote via compareTo, separate from bid price.
        return le1.getLiveQuote().getBidSize().compareTo(le2.getLiveQuote().getBidSize());
    }

    final ColumnViewFactory owner;
}

/*
 * Orders quote rows by the volume on each row's live quote.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByVolume
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByVolume(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * Live volume uses compareTo, as do bid size and ask size from the same live quote, while live
     * prices use compareValue.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getLiveQuote().getVolume().compareTo(le2.getLiveQuote().getVolume());
    }

    final ColumnViewFactory owner;
}

/*
 * Orders quote rows by shares outstanding, read directly from each row.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareBySharesOutstanding
    extends SortableColumnComparator<QuotedItemModel> {

    CompareBySharesOutstanding(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * Shares outstanding is compared with compareTo and taken from the row itself, rather than
     * from its fundamentals as market cap is.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getSharesOutstanding().compareTo(le2.getSharesOutstanding());
    }

    final ColumnViewFactory owner;
}

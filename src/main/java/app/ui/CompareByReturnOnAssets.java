/*
 * Orders quote rows by return on average assets from their fundamentals.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByReturnOnAssets
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByReturnOnAssets(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * Compares the average-assets figure with compareValue; return on average equity is the
     * parallel column in CompareByReturnOnEquity.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getFundamentals().getReturnOnAverageAssets().compareValue(le2.getFundamentals().getReturnOnAverageAssets());
    }

    final ColumnViewFactory owner;
}

/*
 * Orders quote rows by return on average equity from their fundamentals.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByReturnOnEquity
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByReturnOnEquity(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * compareValue on le1's average-equity figure against le2's gives the order, mirroring
     * CompareByReturnOnAssets.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getFundamentals().getReturnOnAverageEquity().compareValue(le2.getFundamentals().getReturnOnAverageEquity());
    }

    final ColumnViewFactory owner;
}

/*
 * Orders quote rows by the current ratio from their fundamentals.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByCurrentRatio
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByCurrentRatio(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * compareValue on le1's ratio with le2's as the argument; the sign is returned as-is, with no
     * reversal or secondary key in this method.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getFundamentals().getCurrentRatio().compareValue(le2.getFundamentals().getCurrentRatio());
    }

    final ColumnViewFactory owner;
}

/*
 * Orders quote rows by the high price target in each row's estimates.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByTargetHigh
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByTargetHigh(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * High and low targets come from estimates, while the one-year target comes from the row
     * itself; all three comparators use compareValue.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getEstimates().getTargetHigh().compareValue(le2.getEstimates().getTargetHigh());
    }

    final ColumnViewFactory owner;
}

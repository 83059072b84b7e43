/*
 * Orders quote rows by the low price target in each row's estimates.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByTargetLow
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByTargetLow(ColumnViewFactory owner,
          SortConfig config, ColumnViewer model,
          ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * compareValue on the two low targets gives the result; CompareByTargetHigh ranks the high
     * target the same way.
     */
    @Override
    protected int compareItems(QuotedItemModel le1, QuotedItemModel le2) {
        return le1.getEstimates().getTargetLow().compareValue(le2.getEstimates().getTargetLow());
    }

    final ColumnViewFactory owner;
}

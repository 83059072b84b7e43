/*
 * Orders quote rows by the recommendation held in each row's estimates.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByRecommendation
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByRecommendation(ColumnViewFactory owner,
          SortConfig config, ColumnViewer model,
          ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * compareTo on the recommendation values means the order follows that type's natural ordering,
     * returned unchanged.
     */
    @Override
    protected int compareItems(QuotedItemModel le1, QuotedItemModel le2) {
        return le1.getEstimates().getRecommendation().compareTo(le2.getEstimates().getRecommendation());
    }

    final ColumnViewFactory owner;
}

/*
 * Orders quote rows by the current-year EPS estimate held in their fundamentals, not in the
 * estimates object.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByEpsEstimate
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByEpsEstimate(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * Only the current-year estimate is compared; rows with equal estimates compare as zero and
     * are not split further by this method.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getFundamentals().getEpsEstimateCurrentYear().compareValue(le2.getFundamentals().getEpsEstimateCurrentYear());
    }

    final ColumnViewFactory owner;
}

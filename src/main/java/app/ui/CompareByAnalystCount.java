/*
 * Orders quote rows by the analyst count from each row's estimates, for a sortable column of a
 * JFace viewer.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByAnalystCount
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByAnalystCount(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * Plugs into SortableColumnComparator through compareItems and returns compareTo between the
     * two counts unchanged, negative when le1's count ranks below le2's.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getEstimates().getAnalystCount().compareTo(le2.getEstimates().getAnalystCount());
    }

    final ColumnViewFactory owner;
}

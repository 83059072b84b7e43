/*
 * Orders quote rows by sector from each row's details.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareBySector
    extends SortableColumnComparator<QuotedItemModel> {

    CompareBySector(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * compareTo on the two sectors; rows in the same sector return zero and are not split by
     * industry here.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getDetails().getSector().compareTo(le2.getDetails().getSector());
    }

    final ColumnViewFactory owner;
}

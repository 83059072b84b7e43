/*
 * Orders quote rows by their one-year price target, read directly from each row.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByTargetPrice
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByTargetPrice(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * Uses getPriceTargetOneYear() from the row, not the estimates object that supplies the high
     * and low targets.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getPriceTargetOneYear().compareValue(le2.getPriceTargetOneYear());
    }

    final ColumnViewFactory owner;
}

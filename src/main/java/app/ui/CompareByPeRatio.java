/*
 * Orders quote rows by price to earnings, read directly from each row.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByPeRatio
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByPeRatio(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * The ratio comes from getPriceToEarnings() on the row itself, not from fundamentals, and
     * compareValue supplies the sign returned.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getPriceToEarnings().compareValue(le2.getPriceToEarnings());
    }

    final ColumnViewFactory owner;
}

/*
 * Orders quote rows by dividend yield, read directly from each row.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByDividendYield
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByDividendYield(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * Compares yields with compareValue, mirroring CompareByDividend but on getDividendYield()
     * instead of the per-share amount.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getDividendYield().compareValue(le2.getDividendYield());
    }

    final ColumnViewFactory owner;
}

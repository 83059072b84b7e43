/*
 * Orders quote rows by dividend per share, read directly from each row.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByDividend
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByDividend(ColumnViewFactory owner,
           SortConfig config, ColumnViewer model,
           ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * The per-share amount is compared, not the yield; CompareByDividendYield covers yield with
     * the same compareValue pattern.
     */
    @Override
    protected int compareItems(QuotedItemModel le1, QuotedItemModel le2) {
        return le1.getDividendPerShare().compareValue(le2.getDividendPerShare());
    }

    final ColumnViewFactory owner;
}

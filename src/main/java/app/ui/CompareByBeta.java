/*
 * Orders quote rows by the beta figure from their fundamentals.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByBeta
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByBeta(ColumnViewFactory owner, SortConfig config, ColumnViewer model,
                ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * Delegates the whole ordering to compareValue on the first row's beta, with the second row's
     * beta as the argument, so the sign follows le1 relative to le2.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getFundamentals().getBeta().compareValue(le2.getFundamentals().getBeta());
    }

    final ColumnViewFactory owner;
}

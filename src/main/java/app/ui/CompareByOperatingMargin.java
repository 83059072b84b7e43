/*
 * Orders quote rows by operating margin from their fundamentals.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByOperatingMargin
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByOperatingMargin(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * compareValue on le1's margin with le2's as argument; rows with equal margins return zero and
     * no secondary key is applied here.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getFundamentals().getOperatingMargin().compareValue(le2.getFundamentals().getOperatingMargin());
    }

    final ColumnViewFactory owner;
}

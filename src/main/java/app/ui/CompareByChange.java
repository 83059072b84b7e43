/*
 * Orders quote rows by their net change, read directly from each row.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByChange
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByChange(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * compareValue decides the ordering; a zero result means the two rows count as tied on this
     * column, with no further key applied here.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getNetChange().compareValue(le2.getNetChange());
    }

    final ColumnViewFactory owner;
}

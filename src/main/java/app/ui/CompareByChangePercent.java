/*
 * Sorts quote rows by their net change percent when the viewer column bound to this comparator is
 * sorted.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByChangePercent
    extends SortableColumnComparator<QuotedItemModel> {

    /**
     * All five arguments come from the caller; four go to the SortableColumnComparator constructor
     * unchanged and owner is kept in this class's final field.
     */
    CompareByChangePercent(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Orders by getNetChangePercent() through compareValue, separate from the plain change used
        // by CompareByChange.
        return le1.getNetChangePercent().compareValue(le2.getNetChangePercent());
    }

    final ColumnViewFactory owner;
}

/*
 * Treats every pair of quote rows as equal, so choosing this comparator imposes no ordering of its
 * own.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareNone
    extends SortableColumnComparator<QuotedItemModel> {

    CompareNone(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * Returning 0 for every pair satisfies the comparator contract; any order the rows end up in
     * comes from outside compareItems.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return 0;
    }

    final ColumnViewFactory owner;
}

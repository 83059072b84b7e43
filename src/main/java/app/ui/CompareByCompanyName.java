/*
 * Orders quote rows by the name returned from getName5().
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByCompanyName
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByCompanyName(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * Delegates to compareTo on le1's name with le2's as the argument, so the order is whatever
     * natural ordering that name type defines.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getName5().compareTo(le2.getName5());
    }

    final ColumnViewFactory owner;
}

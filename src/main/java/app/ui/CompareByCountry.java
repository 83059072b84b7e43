/*
 * Orders quote rows by the country held in each row's details.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByCountry
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByCountry(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * Reads getDetails().getCountry() on both rows and compares them with compareTo; both rows
     * need details present for the chain to resolve.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getDetails().getCountry().compareTo(le2.getDetails().getCountry());
    }

    final ColumnViewFactory owner;
}

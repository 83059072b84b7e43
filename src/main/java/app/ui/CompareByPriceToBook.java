/*
 * Orders quote rows by price to book, read directly from each row.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByPriceToBook
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByPriceToBook(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * Sits with price to earnings and price to sales as row-level ratios, all ranked with
     * compareValue on le1 against le2.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getPriceToBook().compareValue(le2.getPriceToBook());
    }

    final ColumnViewFactory owner;
}

/*
 * Orders quote rows by price to sales, read directly from each row.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByPriceToSales
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByPriceToSales(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * compareValue on getPriceToSales() gives the result directly, with no secondary key, so equal
     * ratios return zero.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getPriceToSales().compareValue(le2.getPriceToSales());
    }

    final ColumnViewFactory owner;
}

/*
 * Sorts quote rows by exchange, passing both rows' exchanges to ExceptionUtils.compareExchanges.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByExchange
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByExchange(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * How two exchanges rank is decided by ExceptionUtils.compareExchanges; this method just
     * extracts getExchange() from each row and returns that result.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return ExceptionUtils.compareExchanges(le1.getExchange(), le2.getExchange());
    }

    final ColumnViewFactory owner;
}

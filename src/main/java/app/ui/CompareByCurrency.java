/*
 * Sorts quote rows by currency, handing the comparison to ExceptionUtils.compareCurrencies.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByCurrency
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByCurrency(ColumnViewFactory owner,
                  SortConfig config, ColumnViewer model,
                  ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * The rule for ranking two currencies lives entirely in ExceptionUtils.compareCurrencies; this
     * method only pulls each row's currency and returns that helper's result unchanged.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return ExceptionUtils.compareCurrencies(le1.getCurrency(), le2.getCurrency());
    }

    final ColumnViewFactory owner;
}

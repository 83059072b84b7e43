/*
 * Orders quote rows by market capitalization from their fundamentals.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByMarketCap
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByMarketCap(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * Market cap is compared with compareTo, not compareValue, so its ordering is the natural
     * ordering of the getter's return type.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getFundamentals().getMarketCap().compareTo(le2.getFundamentals().getMarketCap());
    }

    final ColumnViewFactory owner;
}

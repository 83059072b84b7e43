/*
 * Orders quote rows by previous close on each row's live quote.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByPreviousClose
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByPreviousClose(ColumnViewFactory owner,
          SortConfig config, ColumnViewer model,
          ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * Previous close is read from the live quote, unlike last trade, which comes from the row
     * itself; compareValue ranks the pair.
     */
    @Override
    protected int compareItems(QuotedItemModel le1, QuotedItemModel le2) {
        return le1.getLiveQuote().getPreviousClose().compareValue(le2.getLiveQuote().getPreviousClose());
    }

    final ColumnViewFactory owner;
}

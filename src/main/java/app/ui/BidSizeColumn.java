/*
 * Sort comparator that orders quoted rows by the bid size of each row's live quote, using the
 * natural compareTo of that size value. The factory that created it is kept in outer.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class BidSizeColumn extends SortableColumnComparator<QuotedItemModel> {

    final ColumnViewFactory outer;

    @Override
    protected int compareItems ( QuotedItemModel lot1, QuotedItemModel lot2) {
        return lot1.getLiveQuote().getBidSize().compareTo( lot2.getLiveQuote().getBidSize());
    }

    BidSizeColumn ( ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
        super( config, model, clock, field);
        this.outer = outer;
    }
}

/*
 * Sorts the rows of a sortable viewer column by each item's live-quote last trade date, and leaves
 * the date comparison to DateUtils.compareDates.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import com.norlanix.base.DateUtils;

class CountComparator extends SortableColumnComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    /**
     * The sort configuration, viewer, column and field pass unchanged to SortableColumnComparator,
     * and the factory reference is kept in owner.
     */
    CountComparator(ColumnViewFactory owner, SortConfig context, ColumnViewer model, ViewerColumn style, StockField field) {
        super(context, model, style, field);
        this.owner = owner;
    }

    @Override
    protected int compareItems(QuotedItemModel v1, QuotedItemModel v2) {
        // Null last-trade dates are handled by DateUtils.compareDates, but both live quotes must
        // exist.
        return DateUtils.compareDates(v1.getLiveQuote().getLastTradeDate(), v2.getLiveQuote().getLastTradeDate());
    }
}

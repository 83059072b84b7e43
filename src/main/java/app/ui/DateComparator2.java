/*
 * Sorts the rows of a sortable viewer column by the exchange on each item's live quote, in that
 * value's natural compareTo order.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class DateComparator2 extends SortableColumnComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    DateComparator2(ColumnViewFactory owner, SortConfig context, ColumnViewer model, ViewerColumn style, StockField field) {
        super(context, model, style, field);
        this.owner = owner;
    }

    /**
     * Both items need a non-null live quote and v1 needs a non-null exchange, or a
     * NullPointerException follows.
     */
    @Override
    protected int compareItems(QuotedItemModel v1, QuotedItemModel v2) {
        // Sorts by the live quote's exchange, unlike the item-level getExchange shown by
        // ItemParentIdValueExtractor.
        return v1.getLiveQuote().getExchange().compareTo(v2.getLiveQuote().getExchange());
    }
}

/*
 * Sorts the rows of a sortable viewer column by each live quote's open, the value
 * ItemPriceValueExtractor shows.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class ValueComparatorO extends SortableColumnComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    ValueComparatorO(ColumnViewFactory owner, SortConfig context, ColumnViewer model, ViewerColumn style, StockField field) {
        super(context, model, style, field);
        this.owner = owner;
    }

    /**
     * Both items need a non-null live quote and v1 a non-null open, or a NullPointerException
     * follows.
     */
    @Override
    protected int compareItems(QuotedItemModel v1, QuotedItemModel v2) {
        return v1.getLiveQuote().getOpen().compareTo(v2.getLiveQuote().getOpen());
    }
}

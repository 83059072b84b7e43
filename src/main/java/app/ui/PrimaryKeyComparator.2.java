/*
 * Sorts the rows of a sortable viewer column by each live quote's volume, the same value
 * ItemCodeValueExtractor shows.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class PrimaryKeyComparator extends SortableColumnComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    PrimaryKeyComparator(ColumnViewFactory owner, SortConfig context, ColumnViewer model, ViewerColumn style, StockField field) {
        super(context, model, style, field);
        this.owner = owner;
    }

    /**
     * Both items need a non-null live quote and v1 a non-null volume, or a NullPointerException
     * follows.
     */
    @Override
    protected int compareItems(QuotedItemModel v1, QuotedItemModel v2) {
        return v1.getLiveQuote().getVolume().compareTo(v2.getLiveQuote().getVolume());
    }
}

/*
 * Sorts the rows of a sortable viewer column by each live quote's average volume, not the
 * fundamentals' three-month average that ItemWeightValueExtractor shows.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class SecondaryKeyComparator extends SortableColumnComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    SecondaryKeyComparator(ColumnViewFactory owner, SortConfig context, ColumnViewer model, ViewerColumn style, StockField field) {
        super(context, model, style, field);
        this.owner = owner;
    }

    /**
     * Both items need a non-null live quote and v1 a non-null average volume.
     */
    @Override
    protected int compareItems(QuotedItemModel v1, QuotedItemModel v2) {
        return v1.getLiveQuote().getAverageVolume().compareTo(v2.getLiveQuote().getAverageVolume());
    }
}

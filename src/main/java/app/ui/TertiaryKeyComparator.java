/*
 * Orders the rows of a sortable viewer column by a fundamentals value that
 * ItemPositionValueExtractor also shows, in that value's natural compareTo order.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class TertiaryKeyComparator extends SortableColumnComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    TertiaryKeyComparator(ColumnViewFactory owner, SortConfig context, ColumnViewer model, ViewerColumn style, StockField field) {
        super(context, model, style, field);
        this.owner = owner;
    }

    /**
     * v1's market cap must also be non-null, or compareTo throws NullPointerException before any
     * ordering happens.
     */
    @Override
    protected int compareItems(QuotedItemModel v1, QuotedItemModel v2) {
        // Sorts by market cap. getFundamentals() must be non-null for both items.
        return v1.getFundamentals().getMarketCap().compareTo(v2.getFundamentals().getMarketCap());
    }
}

/*
 * Sorts the rows of a sortable viewer column by the code of each live quote's currency, not by the
 * item-level currency that NameComparator4 uses.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class TitleComparator extends SortableColumnComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    TitleComparator(ColumnViewFactory owner, SortConfig context, ColumnViewer model, ViewerColumn style, StockField field) {
        super(context, model, style, field);
        this.owner = owner;
    }

    /**
     * Both live quotes, both currencies and v1's code must be non-null; the codes decide the order
     * by their own compareTo.
     */
    @Override
    protected int compareItems(QuotedItemModel v1, QuotedItemModel v2) {
        return v1.getLiveQuote().getCurrency().getCode().compareTo(v2.getLiveQuote().getCurrency().getCode());
    }
}

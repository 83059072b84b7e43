/*
 * Sorts the rows of a sortable viewer column by the item-level currency that
 * ItemTitleValueExtractor shows, in its natural compareTo order.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class NameComparator4 extends SortableColumnComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    NameComparator4(ColumnViewFactory owner, SortConfig context, ColumnViewer model, ViewerColumn style, StockField field) {
        super(context, model, style, field);
        this.owner = owner;
    }

    /**
     * v1's currency must be non-null, or a NullPointerException follows.
     */
    @Override
    protected int compareItems(QuotedItemModel v1, QuotedItemModel v2) {
        return v1.getCurrency().compareTo(v2.getCurrency());
    }
}

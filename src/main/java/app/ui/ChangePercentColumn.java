/*
 * Sort comparator that orders quoted rows by their net change percent, leaving both the order and
 * the handling of missing values to compareValue. The creating factory is kept in outer.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class ChangePercentColumn extends SortableColumnComparator<QuotedItemModel> {

    final ColumnViewFactory outer;

    @Override
    protected int compareItems ( QuotedItemModel lot1, QuotedItemModel lot2) {
        return lot1.getNetChangePercent().compareValue( lot2.getNetChangePercent());
    }

    ChangePercentColumn ( ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
        super( config, model, clock, field);
        this.outer = outer;
    }
}

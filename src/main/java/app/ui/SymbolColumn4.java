/*
 * Sort comparator for symbol columns that orders quoted rows through the inherited compareSymbols
 * helper. The factory that created it is kept in outer.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class SymbolColumn4 extends SortableColumnComparator<QuotedItemModel> {

    final ColumnViewFactory outer;

    @Override
    protected int compareItems ( QuotedItemModel lot1, QuotedItemModel lot2) {
        return compareSymbols( lot1, lot2);
    }

    SymbolColumn4 ( ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
        super( config, model, clock, field);
        this.outer = outer;
    }
}

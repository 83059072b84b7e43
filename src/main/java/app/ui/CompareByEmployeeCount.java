/*
 * Orders quote rows by employee count from their fundamentals.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByEmployeeCount
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByEmployeeCount(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * Employee counts go through compareTo rather than compareValue, like the analyst count and
     * shares outstanding comparators, so ordering follows the count type's natural ordering.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getFundamentals().getEmployees().compareTo(le2.getFundamentals().getEmployees());
    }

    final ColumnViewFactory owner;
}

/*
 * Orders quote rows by net income from their fundamentals.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByNetIncome
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByNetIncome(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * compareTo on the two incomes fixes the order; like revenue, this fundamentals figure uses
     * compareTo where the margins and ratios use compareValue.
     */
    @Override
    protected int compareItems(QuotedItemModel le1, QuotedItemModel le2) {
        return le1.getFundamentals().getNetIncome().compareTo(le2.getFundamentals().getNetIncome());
    }

    final ColumnViewFactory owner;
}

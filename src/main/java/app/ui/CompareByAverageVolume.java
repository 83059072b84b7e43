/*
 * Orders quote rows by the three-month average volume held in each row's fundamentals.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByAverageVolume
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByAverageVolume(ColumnViewFactory owner,
           SortConfig config, ColumnViewer model,
           ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * Reaches through getFundamentals() on both rows, so both must return a fundamentals object or
     * the call chain throws before any comparison happens.
     */
    @Override
    protected int compareItems(QuotedItemModel le1, QuotedItemModel le2) {
        return le1.getFundamentals().getAverage3MonthVolume().compareTo(le2.getFundamentals().getAverage3MonthVolume());
    }

    final ColumnViewFactory owner;
}

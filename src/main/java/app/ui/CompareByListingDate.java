/*
 * Orders quote rows by the date returned from getDateAdded(), using DateUtils.compareDates.
 */
package app.ui;

import com.norlanix.base.DateUtils;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByListingDate
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByListingDate(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * Handling of missing or equal dates is left to DateUtils.compareDates; this method passes
     * each row's getDateAdded() value through untouched.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return DateUtils.compareDates(le1.getDateAdded(), le2.getDateAdded());
    }

    final ColumnViewFactory owner;
}

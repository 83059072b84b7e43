/*
 * Orders quote rows by the timestamp from getSyncPriceUpdatedAt(), using DateUtils.compareDates.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import com.norlanix.base.DateUtils;

class CompareByUpdateTime
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByUpdateTime(ColumnViewFactory owner,
          SortConfig config, ColumnViewer model,
          ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * The date comparison, including any handling of missing values, is done by
     * DateUtils.compareDates, shared with the trade-date and listing-date comparators.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return DateUtils.compareDates(le1.getSyncPriceUpdatedAt(), le2.getSyncPriceUpdatedAt());
    }

    final ColumnViewFactory owner;
}

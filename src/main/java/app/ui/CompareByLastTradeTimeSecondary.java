/*
 * Orders quote rows by last trade date, delegating the date comparison to DateUtils.compareDates.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import com.norlanix.base.DateUtils;

class CompareByLastTradeTimeSecondary
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByLastTradeTimeSecondary(ColumnViewFactory owner,
                         SortConfig config, ColumnViewer model,
                         ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * Any change to how trade dates compare belongs in DateUtils.compareDates, which both this
     * class and CompareByLastTradeTimePrimary call with the same getters.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return DateUtils.compareDates(le1.getLastTradeDate(), le2.getLastTradeDate());
    }

    final ColumnViewFactory owner;
}

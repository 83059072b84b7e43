/*
 * Orders quote rows by last trade date, handing the date comparison to DateUtils.compareDates.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import com.norlanix.base.DateUtils;

class CompareByLastTradeTimePrimary
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByLastTradeTimePrimary(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * Compares exactly as CompareByLastTradeTimeSecondary does, with the same getter and helper,
     * so a column bound to either class sorts identically.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return DateUtils.compareDates(le1.getLastTradeDate(), le2.getLastTradeDate());
    }

    final ColumnViewFactory owner;
}

package app.ui;

import com.norlanix.base.DateUtils;

class CompareByLastTradeTimePrimary
    extends ItemComparator<QuotedItemModel> {

    CompareByLastTradeTimePrimary(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Compares last trade times via DateUtils.compareDates, the same as
        // CompareByLastTradeTimeSecondary; only the class differs.
        return DateUtils.compareDates(le1.getLastTradeTime(), le2.getLastTradeTime());
    }

    final ColumnViewFactory owner;
}

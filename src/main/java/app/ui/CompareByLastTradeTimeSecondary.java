package app.ui;

import com.norlanix.base.DateUtils;

class CompareByLastTradeTimeSecondary
    extends ItemComparator<QuotedItemModel> {

    CompareByLastTradeTimeSecondary(ColumnViewFactory owner,
                         SortConfig config, ColumnModel model,
                         Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Same comparison as CompareByLastTradeTimePrimary: DateUtils.compareDates on both rows'
        // getLastTradeTime().
        return DateUtils.compareDates(le1.getLastTradeTime(), le2.getLastTradeTime());
    }

    final ColumnViewFactory owner;
}

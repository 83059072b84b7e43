package app.ui;

import com.norlanix.base.DateUtils;

class CompareByUpdateTime
    extends ItemComparator<QuotedItemModel> {

    CompareByUpdateTime(ColumnViewFactory owner,
          SortConfig config, ColumnModel model,
          Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Compares update time, not last trade time, through DateUtils.compareDates.
        return DateUtils.compareDates(le1.getUpdateTime(), le2.getUpdateTime());
    }

    final ColumnViewFactory owner;
}

package app.ui;

import com.norlanix.base.DateUtils;

class CountComparator extends ItemComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    CountComparator(ColumnViewFactory owner, RowContext context, ColumnModel model, ColumnStyle style, StockField field) {
        this.owner = owner;
        super(context, model, style, field);
    }

    @Override
    protected int compare79(QuotedItemModel v1, QuotedItemModel v2) {
        // Null last-updated dates are handled by DateUtils.compareDates, but both live quotes must
        // exist.
        return DateUtils.compareDates(v1.getLiveQuote().getLastUpdated(), v2.getLiveQuote().getLastUpdated());
    }
}

package app.ui;

class CompareByOperatingMargin
    extends ItemComparator<QuotedItemModel> {

    CompareByOperatingMargin(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Operating margin comes from getDetails(); both rows' details and margin values must be
        // non-null here.
        return le1.getDetails().getOperatingMargin().compareValue(le2.getDetails().getOperatingMargin());
    }

    final ColumnViewFactory owner;
}

package app.ui;

class CompareByCurrentRatio
    extends ItemComparator<QuotedItemModel> {

    CompareByCurrentRatio(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Current ratio comes from getDetails() and is compared with compareValue, like the other
        // detail ratios.
        return le1.getDetails().getCurrentRatio().compareValue(le2.getDetails().getCurrentRatio());
    }

    final ColumnViewFactory owner;
}

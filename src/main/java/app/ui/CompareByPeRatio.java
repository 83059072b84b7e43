package app.ui;

class CompareByPeRatio
    extends ItemComparator<QuotedItemModel> {

    CompareByPeRatio(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Orders by getPeRatio() from the row via compareValue; the result sign passes through
        // unchanged.
        return le1.getPeRatio().compareValue(le2.getPeRatio());
    }

    final ColumnViewFactory owner;
}

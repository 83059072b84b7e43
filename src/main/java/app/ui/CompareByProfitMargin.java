package app.ui;

class CompareByProfitMargin
    extends ItemComparator<QuotedItemModel> {

    CompareByProfitMargin(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Profit margin comes from getDetails() and is ordered by compareValue; this returns 0
        // only when compareValue reports the margins equal.
        return le1.getDetails().getProfitMargin().compareValue(le2.getDetails().getProfitMargin());
    }

    final ColumnViewFactory owner;
}

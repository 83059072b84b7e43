package app.ui;

class CompareByLowPrice
    extends ItemComparator<QuotedItemModel> {

    CompareByLowPrice(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Low price is read from the row itself; the compareValue result is returned unchanged, so
        // equal lows give 0.
        return le1.getLowPrice().compareValue(le2.getLowPrice());
    }

    final ColumnViewFactory owner;
}

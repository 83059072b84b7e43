package app.ui;

class CompareByAskPrice
    extends ItemComparator<QuotedItemModel> {

    CompareByAskPrice(ColumnViewFactory owner, SortConfig config, ColumnModel model,
                Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Ask price is read from the row via compareValue, mirroring CompareByBidPrice with the
        // same argument order.
        return le1.getAskPrice().compareValue(le2.getAskPrice());
    }

    final ColumnViewFactory owner;
}

package app.ui;

class CompareByBidPrice
    extends ItemComparator<QuotedItemModel> {

    CompareByBidPrice(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Bid price is read from the row and ordered by compareValue; ask price has its own
        // comparator.
        return le1.getBidPrice().compareValue(le2.getBidPrice());
    }

    final ColumnViewFactory owner;
}

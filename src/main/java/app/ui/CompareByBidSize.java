package app.ui;

class CompareByBidSize
    extends ItemComparator<QuotedItemModel> {

    CompareByBidSize(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Bid size is read from the row via compareValue, separate from bid price.
        return le1.getBidSize().compareValue(le2.getBidSize());
    }

    final ColumnViewFactory owner;
}

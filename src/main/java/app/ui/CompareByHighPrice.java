package app.ui;

class CompareByHighPrice
    extends ItemComparator<QuotedItemModel> {

    CompareByHighPrice(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // High price is read from the row itself and ordered by compareValue; equal highs give 0.
        return le1.getHighPrice().compareValue(le2.getHighPrice());
    }

    final ColumnViewFactory owner;
}

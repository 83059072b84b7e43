package app.ui;

class CompareByOpenPrice
    extends ItemComparator<QuotedItemModel> {

    CompareByOpenPrice(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Open price is read straight from the row; the result sign is whatever compareValue
        // returns.
        return le1.getOpenPrice().compareValue(le2.getOpenPrice());
    }

    final ColumnViewFactory owner;
}

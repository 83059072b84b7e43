package app.ui;

class CompareByMarketCap
    extends ItemComparator<QuotedItemModel> {

    CompareByMarketCap(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Market cap is read from the row itself via compareValue; equal values give 0.
        return le1.getMarketCap().compareValue(le2.getMarketCap());
    }

    final ColumnViewFactory owner;
}

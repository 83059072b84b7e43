package app.ui;

class CompareByPriceToSales
    extends ItemComparator<QuotedItemModel> {

    CompareByPriceToSales(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Price to sales comes from getDetails(); the compareValue sign passes through without
        // reversal.
        return le1.getDetails().getPriceToSales().compareValue(le2.getDetails().getPriceToSales());
    }

    final ColumnViewFactory owner;
}

package app.ui;

class CompareByExchange
    extends ItemComparator<QuotedItemModel> {

    CompareByExchange(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Exchange order is delegated to ExceptionUtils.compareExchanges instead of a direct
        // compareTo on the values.
        return ExceptionUtils.compareExchanges(le1.getExchange(), le2.getExchange());
    }

    final ColumnViewFactory owner;
}

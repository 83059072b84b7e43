package app.ui;

class CompareByCurrency
    extends ItemComparator<QuotedItemModel> {

    CompareByCurrency(ColumnViewFactory owner,
                  SortConfig config, ColumnModel model,
                  Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Currency order is delegated to ExceptionUtils.compareCurrencies rather than compared
        // directly.
        return ExceptionUtils.compareCurrencies(le1.getCurrency(), le2.getCurrency());
    }

    final ColumnViewFactory owner;
}

package app.ui;

class CompareByReturnOnEquity
    extends ItemComparator<QuotedItemModel> {

    CompareByReturnOnEquity(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Return on equity comes from getDetails(); the compareValue result is passed through, so
        // ties stay 0.
        return le1.getDetails().getReturnOnEquity().compareValue(le2.getDetails().getReturnOnEquity());
    }

    final ColumnViewFactory owner;
}

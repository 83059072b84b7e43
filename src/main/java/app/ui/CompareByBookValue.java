package app.ui;

class CompareByBookValue
    extends ItemComparator<QuotedItemModel> {

    CompareByBookValue(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Book value comes from getDetails(); the sign from compareValue is returned unchanged.
        return le1.getDetails().getBookValue().compareValue(le2.getDetails().getBookValue());
    }

    final ColumnViewFactory owner;
}

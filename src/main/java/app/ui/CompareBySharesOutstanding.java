package app.ui;

class CompareBySharesOutstanding
    extends ItemComparator<QuotedItemModel> {

    CompareBySharesOutstanding(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Uses compareTo on the shares outstanding values, unlike most columns here, which use
        // compareValue.
        return le1.getSharesOutstanding().compareTo(le2.getSharesOutstanding());
    }

    final ColumnViewFactory owner;
}

package app.ui;

class CompareByReturnOnAssets
    extends ItemComparator<QuotedItemModel> {

    CompareByReturnOnAssets(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Return on assets comes from getDetails(); both rows must have non-null details for this
        // comparison.
        return le1.getDetails().getReturnOnAssets().compareValue(le2.getDetails().getReturnOnAssets());
    }

    final ColumnViewFactory owner;
}

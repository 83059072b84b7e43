package app.ui;

class CompareByGrossMargin
    extends ItemComparator<QuotedItemModel> {

    CompareByGrossMargin(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Both rows' getDetails() results are dereferenced, so each must be non-null before
        // sorting by gross margin.
        return le1.getDetails().getGrossMargin().compareValue(le2.getDetails().getGrossMargin());
    }

    final ColumnViewFactory owner;
}

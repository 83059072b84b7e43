package app.ui;

class CompareByTargetPrice
    extends ItemComparator<QuotedItemModel> {

    CompareByTargetPrice(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Target price is read from getEstimates(), so both rows need non-null estimates for this
        // column.
        return le1.getEstimates().getTargetPrice().compareValue(le2.getEstimates().getTargetPrice());
    }

    final ColumnViewFactory owner;
}

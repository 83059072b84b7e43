package app.ui;

class CompareByEarningsPerShare
    extends ItemComparator<QuotedItemModel> {

    CompareByEarningsPerShare(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Reported earnings per share come from the row, separate from getEpsEstimate() under
        // getEstimates().
        return le1.getEarningsPerShare().compareValue(le2.getEarningsPerShare());
    }

    final ColumnViewFactory owner;
}

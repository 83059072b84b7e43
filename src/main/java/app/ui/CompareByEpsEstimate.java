package app.ui;

class CompareByEpsEstimate
    extends ItemComparator<QuotedItemModel> {

    CompareByEpsEstimate(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Reads getEpsEstimate() under getEstimates(), not the reported value that
        // CompareByEarningsPerShare orders.
        return le1.getEstimates().getEpsEstimate().compareValue(le2.getEstimates().getEpsEstimate());
    }

    final ColumnViewFactory owner;
}

package app.ui;

class CompareByRevenueEstimate
    extends ItemComparator<QuotedItemModel> {

    CompareByRevenueEstimate(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // The revenue estimate comes from getEstimates(), separate from the reported revenue under
        // getDetails().
        return le1.getEstimates().getRevenueEstimate().compareValue(le2.getEstimates().getRevenueEstimate());
    }

    final ColumnViewFactory owner;
}

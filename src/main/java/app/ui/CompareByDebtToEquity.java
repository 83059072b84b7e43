package app.ui;

class CompareByDebtToEquity
    extends ItemComparator<QuotedItemModel> {

    CompareByDebtToEquity(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Debt to equity comes from getDetails() and is ordered by compareValue; equal ratios give
        // 0.
        return le1.getDetails().getDebtToEquity().compareValue(le2.getDetails().getDebtToEquity());
    }

    final ColumnViewFactory owner;
}

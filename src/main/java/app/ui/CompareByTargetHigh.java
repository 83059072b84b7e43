package app.ui;

class CompareByTargetHigh
    extends ItemComparator<QuotedItemModel> {

    CompareByTargetHigh(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Target high comes from getEstimates(); the compareValue sign is returned unchanged, so
        // equal targets give 0.
        return le1.getEstimates().getTargetHigh().compareValue(le2.getEstimates().getTargetHigh());
    }

    final ColumnViewFactory owner;
}

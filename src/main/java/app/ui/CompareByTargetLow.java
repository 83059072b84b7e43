package app.ui;

class CompareByTargetLow
    extends ItemComparator<QuotedItemModel> {

    CompareByTargetLow(ColumnViewFactory owner,
          SortConfig config, ColumnModel model,
          Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1, QuotedItemModel le2) {
        // Target low comes from getEstimates() and is compared with compareValue, like the other
        // target columns.
        return le1.getEstimates().getTargetLow().compareValue(le2.getEstimates().getTargetLow());
    }

    final ColumnViewFactory owner;
}

package app.ui;

class CompareByYearHigh
    extends ItemComparator<QuotedItemModel> {

    CompareByYearHigh(ColumnViewFactory owner,
           SortConfig config, ColumnModel model,
           Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1, QuotedItemModel le2) {
        // Year high is read from the row itself and ordered by compareValue.
        return le1.getYearHigh().compareValue(le2.getYearHigh());
    }

    final ColumnViewFactory owner;
}

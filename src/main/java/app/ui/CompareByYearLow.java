package app.ui;

class CompareByYearLow
    extends ItemComparator<QuotedItemModel> {

    CompareByYearLow(ColumnViewFactory owner,
           SortConfig config, ColumnModel model,
           Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1, QuotedItemModel le2) {
        // Year low is read from the row and ordered by compareValue.
        return le1.getYearLow().compareValue(le2.getYearLow());
    }

    final ColumnViewFactory owner;
}

package app.ui;

class CompareByDividend
    extends ItemComparator<QuotedItemModel> {

    CompareByDividend(ColumnViewFactory owner,
           SortConfig config, ColumnModel model,
           Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1, QuotedItemModel le2) {
        // Compares the dividend amount, not the dividend yield, through compareValue.
        return le1.getDividend().compareValue(le2.getDividend());
    }

    final ColumnViewFactory owner;
}

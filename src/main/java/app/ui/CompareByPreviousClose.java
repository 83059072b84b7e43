package app.ui;

class CompareByPreviousClose
    extends ItemComparator<QuotedItemModel> {

    CompareByPreviousClose(ColumnViewFactory owner,
          SortConfig config, ColumnModel model,
          Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1, QuotedItemModel le2) {
        // Previous close comes from the row and is compared with compareValue; both rows must have
        // a non-null value.
        return le1.getPreviousClose().compareValue(le2.getPreviousClose());
    }

    final ColumnViewFactory owner;
}

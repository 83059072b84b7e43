package app.ui;

class CompareNone
    extends ItemComparator<QuotedItemModel> {

    CompareNone(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Every pair compares equal, so this comparator adds no ordering of its own.
        return 0;
    }

    final ColumnViewFactory owner;
}

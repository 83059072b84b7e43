package app.ui;

class CompareByTurnover
    extends ItemComparator<QuotedItemModel> {

    CompareByTurnover(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Turnover is read from the row and ordered by compareValue; its sign is returned
        // unchanged.
        return le1.getTurnover().compareValue(le2.getTurnover());
    }

    final ColumnViewFactory owner;
}

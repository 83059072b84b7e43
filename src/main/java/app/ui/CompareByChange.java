package app.ui;

class CompareByChange
    extends ItemComparator<QuotedItemModel> {

    CompareByChange(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Orders by getChange(). The percentage column has its own comparator,
        // CompareByChangePercent.
        return le1.getChange().compareValue(le2.getChange());
    }

    final ColumnViewFactory owner;
}

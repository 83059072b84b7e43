package app.ui;

class CompareByChangePercent
    extends ItemComparator<QuotedItemModel> {

    CompareByChangePercent(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Orders by getChangePercent() through compareValue, separate from the plain change used
        // by CompareByChange.
        return le1.getChangePercent().compareValue(le2.getChangePercent());
    }

    final ColumnViewFactory owner;
}

package app.ui;

class CompareByLastPrice
    extends ItemComparator<QuotedItemModel> {

    CompareByLastPrice(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Last price is read from the row itself, not getDetails(), and ordered by compareValue.
        return le1.getLastPrice().compareValue(le2.getLastPrice());
    }

    final ColumnViewFactory owner;
}

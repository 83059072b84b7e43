package app.ui;

class CompareByAskSize
    extends ItemComparator<QuotedItemModel> {

    CompareByAskSize(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Ask size is read from the row via compareValue, separate from ask price.
        return le1.getAskSize().compareValue(le2.getAskSize());
    }

    final ColumnViewFactory owner;
}

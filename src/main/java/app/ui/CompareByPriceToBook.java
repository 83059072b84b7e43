package app.ui;

class CompareByPriceToBook
    extends ItemComparator<QuotedItemModel> {

    CompareByPriceToBook(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Price to book comes from getDetails() and is ordered by compareValue; equal ratios give
        // 0.
        return le1.getDetails().getPriceToBook().compareValue(le2.getDetails().getPriceToBook());
    }

    final ColumnViewFactory owner;
}

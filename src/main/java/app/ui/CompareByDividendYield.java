package app.ui;

class CompareByDividendYield
    extends ItemComparator<QuotedItemModel> {

    CompareByDividendYield(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Dividend yield is read from the row, separate from the dividend amount ordered by
        // CompareByDividend.
        return le1.getDividendYield().compareValue(le2.getDividendYield());
    }

    final ColumnViewFactory owner;
}

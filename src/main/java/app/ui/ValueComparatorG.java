package app.ui;

class ValueComparatorG extends ItemComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    ValueComparatorG(ColumnViewFactory owner, RowContext context, ColumnModel model, ColumnStyle style, StockField field) {
        this.owner = owner;
        super(context, model, style, field);
    }

    @Override
    protected int compare79(QuotedItemModel v1, QuotedItemModel v2) {
        // compareTo runs on v1's five-year return, so it must be non-null. ItemBuildValueExtractor
        // shows it.
        return v1.getReturn5Years().compareTo(v2.getReturn5Years());
    }
}

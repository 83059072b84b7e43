package app.ui;

class ValueComparatorF extends ItemComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    ValueComparatorF(ColumnViewFactory owner, RowContext context, ColumnModel model, ColumnStyle style, StockField field) {
        this.owner = owner;
        super(context, model, style, field);
    }

    @Override
    protected int compare79(QuotedItemModel v1, QuotedItemModel v2) {
        // compareTo runs on v1's two-year return, so it must be non-null.
        // ItemVersionValueExtractor shows it.
        return v1.getReturn2Years().compareTo(v2.getReturn2Years());
    }
}

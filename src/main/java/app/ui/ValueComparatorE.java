package app.ui;

class ValueComparatorE extends ItemComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    ValueComparatorE(ColumnViewFactory owner, RowContext context, ColumnModel model, ColumnStyle style, StockField field) {
        this.owner = owner;
        super(context, model, style, field);
    }

    @Override
    protected int compare79(QuotedItemModel v1, QuotedItemModel v2) {
        // compareTo runs on v1's one-year return, so it must be non-null.
        // ItemRevisionValueExtractor shows it.
        return v1.getReturn1Year().compareTo(v2.getReturn1Year());
    }
}

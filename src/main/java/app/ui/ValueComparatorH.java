package app.ui;

class ValueComparatorH extends ItemComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    ValueComparatorH(ColumnViewFactory owner, RowContext context, ColumnModel model, ColumnStyle style, StockField field) {
        this.owner = owner;
        super(context, model, style, field);
    }

    @Override
    protected int compare79(QuotedItemModel v1, QuotedItemModel v2) {
        // compareTo runs on v1's ten-year return, so it must be non-null.
        // ItemReleaseValueExtractor shows it.
        return v1.getReturn10Years().compareTo(v2.getReturn10Years());
    }
}

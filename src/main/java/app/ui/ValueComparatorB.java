package app.ui;

class ValueComparatorB extends ItemComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    ValueComparatorB(ColumnViewFactory owner, RowContext context, ColumnModel model, ColumnStyle style, StockField field) {
        this.owner = owner;
        super(context, model, style, field);
    }

    @Override
    protected int compare79(QuotedItemModel v1, QuotedItemModel v2) {
        // compareTo runs on v1's three-month return, so it must be non-null.
        // ItemDateValueExtractor shows it.
        return v1.getReturn3Months().compareTo(v2.getReturn3Months());
    }
}

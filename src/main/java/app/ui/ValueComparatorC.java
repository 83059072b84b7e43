package app.ui;

class ValueComparatorC extends ItemComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    ValueComparatorC(ColumnViewFactory owner, RowContext context, ColumnModel model, ColumnStyle style, StockField field) {
        this.owner = owner;
        super(context, model, style, field);
    }

    @Override
    protected int compare79(QuotedItemModel v1, QuotedItemModel v2) {
        // compareTo runs on v1's six-month return, so it must be non-null. ItemTimeValueExtractor
        // shows it.
        return v1.getReturn6Months().compareTo(v2.getReturn6Months());
    }
}

package app.ui;

class FieldComparatorX extends ItemComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    FieldComparatorX(ColumnViewFactory owner, RowContext context, ColumnModel model, ColumnStyle style, StockField field) {
        this.owner = owner;
        super(context, model, style, field);
    }

    @Override
    protected int compare79(QuotedItemModel v1, QuotedItemModel v2) {
        // Both items need fundamentals, and v1's return on assets must be non-null for compareTo.
        return v1.getFundamentals().getReturnOnAssets().compareTo(v2.getFundamentals().getReturnOnAssets());
    }
}

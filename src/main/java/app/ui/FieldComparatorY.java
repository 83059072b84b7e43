package app.ui;

class FieldComparatorY extends ItemComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    FieldComparatorY(ColumnViewFactory owner, RowContext context, ColumnModel model, ColumnStyle style, StockField field) {
        this.owner = owner;
        super(context, model, style, field);
    }

    @Override
    protected int compare79(QuotedItemModel v1, QuotedItemModel v2) {
        // Both items need fundamentals, and v1's return on equity must be non-null for compareTo.
        return v1.getFundamentals().getReturnOnEquity().compareTo(v2.getFundamentals().getReturnOnEquity());
    }
}

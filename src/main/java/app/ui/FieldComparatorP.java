package app.ui;

class FieldComparatorP extends ItemComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    FieldComparatorP(ColumnViewFactory owner, RowContext context, ColumnModel model, ColumnStyle style, StockField field) {
        this.owner = owner;
        super(context, model, style, field);
    }

    @Override
    protected int compare79(QuotedItemModel v1, QuotedItemModel v2) {
        // Both items need fundamentals, and v1's getPegRatio value must be non-null for compareTo.
        return v1.getFundamentals().getPegRatio().compareTo(v2.getFundamentals().getPegRatio());
    }
}

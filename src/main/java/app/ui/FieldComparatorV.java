package app.ui;

class FieldComparatorV extends ItemComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    FieldComparatorV(ColumnViewFactory owner, RowContext context, ColumnModel model, ColumnStyle style, StockField field) {
        this.owner = owner;
        super(context, model, style, field);
    }

    @Override
    protected int compare79(QuotedItemModel v1, QuotedItemModel v2) {
        // Both items need fundamentals, and v1's profit margin must be non-null for compareTo.
        return v1.getFundamentals().getProfitMargin().compareTo(v2.getFundamentals().getProfitMargin());
    }
}

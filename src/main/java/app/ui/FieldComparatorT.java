package app.ui;

class FieldComparatorT extends ItemComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    FieldComparatorT(ColumnViewFactory owner, RowContext context, ColumnModel model, ColumnStyle style, StockField field) {
        this.owner = owner;
        super(context, model, style, field);
    }

    @Override
    protected int compare79(QuotedItemModel v1, QuotedItemModel v2) {
        // The ratio is read as stored in fundamentals and never computed here. Both items need
        // fundamentals.
        return v1.getFundamentals().getEnterpriseValueToRevenue().compareTo(v2.getFundamentals().getEnterpriseValueToRevenue());
    }
}

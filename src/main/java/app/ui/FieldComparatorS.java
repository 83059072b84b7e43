package app.ui;

class FieldComparatorS extends ItemComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    FieldComparatorS(ColumnViewFactory owner, RowContext context, ColumnModel model, ColumnStyle style, StockField field) {
        this.owner = owner;
        super(context, model, style, field);
    }

    @Override
    protected int compare79(QuotedItemModel v1, QuotedItemModel v2) {
        // The ratio is read as stored in fundamentals. Nothing is divided here, so there is no
        // zero check.
        return v1.getFundamentals().getEnterpriseValueToEbitda().compareTo(v2.getFundamentals().getEnterpriseValueToEbitda());
    }
}

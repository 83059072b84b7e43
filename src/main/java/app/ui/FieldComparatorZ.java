package app.ui;

class FieldComparatorZ extends ItemComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    FieldComparatorZ(ColumnViewFactory owner, RowContext context, ColumnModel model, ColumnStyle style, StockField field) {
        this.owner = owner;
        super(context, model, style, field);
    }

    @Override
    protected int compare79(QuotedItemModel v1, QuotedItemModel v2) {
        // Compares revenue from fundamentals, not the revenue growth that ItemRankValueExtractor
        // shows.
        return v1.getFundamentals().getRevenue().compareTo(v2.getFundamentals().getRevenue());
    }
}

package app.ui;

class PrimaryKeyComparator extends ItemComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    PrimaryKeyComparator(ColumnViewFactory owner, RowContext context, ColumnModel model, ColumnStyle style, StockField field) {
        this.owner = owner;
        super(context, model, style, field);
    }

    @Override
    protected int compare79(QuotedItemModel v1, QuotedItemModel v2) {
        // Both items need a live quote. ItemGroupValueExtractor displays this same volume getter.
        return v1.getLiveQuote().getVolume().compareTo(v2.getLiveQuote().getVolume());
    }
}

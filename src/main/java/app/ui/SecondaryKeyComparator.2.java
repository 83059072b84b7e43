package app.ui;

class SecondaryKeyComparator extends ItemComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    SecondaryKeyComparator(ColumnViewFactory owner, RowContext context, ColumnModel model, ColumnStyle style, StockField field) {
        this.owner = owner;
        super(context, model, style, field);
    }

    @Override
    protected int compare79(QuotedItemModel v1, QuotedItemModel v2) {
        // This sorts by average volume, not volume. Both items need a non-null live quote.
        return v1.getLiveQuote().getAverageVolume().compareTo(v2.getLiveQuote().getAverageVolume());
    }
}

package app.ui;

class ValueComparatorO extends ItemComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    ValueComparatorO(ColumnViewFactory owner, RowContext context, ColumnModel model, ColumnStyle style, StockField field) {
        this.owner = owner;
        super(context, model, style, field);
    }

    @Override
    protected int compare79(QuotedItemModel v1, QuotedItemModel v2) {
        // Sorts by the live quote's open price. Both items need a non-null live quote.
        return v1.getLiveQuote().getOpenPrice().compareTo(v2.getLiveQuote().getOpenPrice());
    }
}

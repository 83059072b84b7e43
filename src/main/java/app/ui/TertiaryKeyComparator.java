package app.ui;

class TertiaryKeyComparator extends ItemComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    TertiaryKeyComparator(ColumnViewFactory owner, RowContext context, ColumnModel model, ColumnStyle style, StockField field) {
        this.owner = owner;
        super(context, model, style, field);
    }

    @Override
    protected int compare79(QuotedItemModel v1, QuotedItemModel v2) {
        // Sorts by live-quote market cap. getLiveQuote() must be non-null for both items.
        return v1.getLiveQuote().getMarketCap().compareTo(v2.getLiveQuote().getMarketCap());
    }
}

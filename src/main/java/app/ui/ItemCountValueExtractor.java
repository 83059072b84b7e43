package app.ui;

class ItemCountValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemCountValueExtractor(QuoteColumnFactory owner, StockField field) {
        this.owner = owner;
        super(field);
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // Day low comes from the live quote, which must be non-null.
        return item.getLiveQuote().getDayLow();
    }
}

package app.ui;

class ItemKeyValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemKeyValueExtractor(QuoteColumnFactory owner, StockField field) {
        this.owner = owner;
        super(field);
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // Throws NullPointerException if the item has no live quote.
        return item.getLiveQuote().getKey();
    }
}

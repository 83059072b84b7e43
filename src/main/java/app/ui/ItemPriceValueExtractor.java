package app.ui;

class ItemPriceValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemPriceValueExtractor(QuoteColumnFactory owner, StockField field) {
        this.owner = owner;
        super(field);
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // Day high comes from the live quote, which must be non-null.
        return item.getLiveQuote().getDayHigh();
    }
}

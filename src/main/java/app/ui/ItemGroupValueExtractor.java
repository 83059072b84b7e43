package app.ui;

class ItemGroupValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemGroupValueExtractor(QuoteColumnFactory owner, StockField field) {
        this.owner = owner;
        super(field);
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // Volume needs a live quote; PrimaryKeyComparator compares the same getter.
        return item.getLiveQuote().getVolume();
    }
}

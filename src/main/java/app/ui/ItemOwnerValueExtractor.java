package app.ui;

class ItemOwnerValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemOwnerValueExtractor(QuoteColumnFactory owner, StockField field) {
        this.owner = owner;
        super(field);
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // Returns the raw getLastTradeDate value, the same as ItemCreatedValueExtractor.
        return item.getLastTradeDate();
    }
}

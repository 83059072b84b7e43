package app.ui;

class ItemCodeValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemCodeValueExtractor(QuoteColumnFactory owner, StockField field) {
        this.owner = owner;
        super(field);
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // Previous close needs a non-null live quote, or a NullPointerException is thrown.
        return item.getLiveQuote().getPreviousClose();
    }
}

package app.ui;

class ItemLevelValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemLevelValueExtractor(QuoteColumnFactory owner, StockField field) {
        this.owner = owner;
        super(field);
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // Earnings per share is item-level and is not read from fundamentals.
        return item.getEarningsPerShare();
    }
}

package app.ui;

class ItemZoneValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemZoneValueExtractor(QuoteColumnFactory owner, StockField field) {
        this.owner = owner;
        super(field);
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // Short interest needs non-null fundamentals. The item-level getShortRatio is a separate
        // getter.
        return item.getFundamentals().getShortInterest();
    }
}

package app.ui;

class ItemLengthValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemLengthValueExtractor(QuoteColumnFactory owner, StockField field) {
        this.owner = owner;
        super(field);
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // The current ratio comes from fundamentals, which must be non-null.
        return item.getFundamentals().getCurrentRatio();
    }
}

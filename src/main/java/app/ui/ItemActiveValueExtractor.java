package app.ui;

class ItemActiveValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemActiveValueExtractor(QuoteColumnFactory owner, StockField field) {
        this.owner = owner;
        super(field);
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // Country comes from fundamentals, so a null fundamentals object throws.
        return item.getFundamentals().getCountry();
    }
}

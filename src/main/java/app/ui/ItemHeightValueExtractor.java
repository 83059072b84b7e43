package app.ui;

class ItemHeightValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemHeightValueExtractor(QuoteColumnFactory owner, StockField field) {
        this.owner = owner;
        super(field);
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // The dividend date comes from fundamentals, so a null fundamentals object throws.
        return item.getFundamentals().getDividendDate();
    }
}

package app.ui;

class ItemNameValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemNameValueExtractor(QuoteColumnFactory owner, StockField field) {
        this.owner = owner;
        super(field);
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // Sector comes from fundamentals; ItemScoreValueExtractor shows industry.
        return item.getFundamentals().getSector();
    }
}

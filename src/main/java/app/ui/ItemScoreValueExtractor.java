package app.ui;

class ItemScoreValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemScoreValueExtractor(QuoteColumnFactory owner, StockField field) {
        this.owner = owner;
        super(field);
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // Industry comes from fundamentals; ItemNameValueExtractor shows sector.
        return item.getFundamentals().getIndustry();
    }
}

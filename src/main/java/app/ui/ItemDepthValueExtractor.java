package app.ui;

class ItemDepthValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemDepthValueExtractor(QuoteColumnFactory owner, StockField field) {
        this.owner = owner;
        super(field);
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // Earnings growth comes from fundamentals; ItemRankValueExtractor shows revenue growth.
        return item.getFundamentals().getEarningsGrowth();
    }
}

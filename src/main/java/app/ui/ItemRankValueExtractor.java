package app.ui;

class ItemRankValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemRankValueExtractor(QuoteColumnFactory owner, StockField field) {
        this.owner = owner;
        super(field);
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // Revenue growth comes from fundamentals; FieldComparatorZ sorts by revenue, not growth.
        return item.getFundamentals().getRevenueGrowth();
    }
}

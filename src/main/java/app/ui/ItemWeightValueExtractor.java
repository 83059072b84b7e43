package app.ui;

class ItemWeightValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemWeightValueExtractor(QuoteColumnFactory owner, StockField field) {
        this.owner = owner;
        super(field);
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // Debt to equity comes from fundamentals, which must be non-null.
        return item.getFundamentals().getDebtToEquity();
    }
}

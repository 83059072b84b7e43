package app.ui;

class ItemQuantityValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemQuantityValueExtractor(QuoteColumnFactory owner, StockField field) {
        this.owner = owner;
        super(field);
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // Float shares come from fundamentals; getSharesOutstanding is the item-level count.
        return item.getFundamentals().getFloatShares();
    }
}

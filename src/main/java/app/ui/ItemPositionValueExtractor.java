package app.ui;

class ItemPositionValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemPositionValueExtractor(QuoteColumnFactory owner, StockField field) {
        this.owner = owner;
        super(field);
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // Shares outstanding come from the item; ItemQuantityValueExtractor shows float shares.
        return item.getSharesOutstanding();
    }
}

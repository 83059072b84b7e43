package app.ui;

class ItemOwnerNameValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemOwnerNameValueExtractor(QuoteColumnFactory owner, StockField field) {
        this.owner = owner;
        super(field);
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // This is the day change percent; ItemTextValueExtractor shows the absolute day change.
        return item.getDayChangePercent();
    }
}

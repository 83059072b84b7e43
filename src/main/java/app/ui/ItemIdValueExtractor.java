package app.ui;

class ItemIdValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemIdValueExtractor(QuoteColumnFactory owner, StockField field) {
        this.owner = owner;
        super(field);
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // Returns the comment object unchanged, with no formatting or trimming.
        return item.getComment();
    }
}

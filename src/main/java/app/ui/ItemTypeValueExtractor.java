package app.ui;

class ItemTypeValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemTypeValueExtractor(QuoteColumnFactory owner, StockField field) {
        this.owner = owner;
        super(field);
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // This is the 52-week high; ItemSlugValueExtractor shows the matching low.
        return item.get52WeekHigh();
    }
}

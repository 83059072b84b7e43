package app.ui;

class ItemSlugValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemSlugValueExtractor(QuoteColumnFactory owner, StockField field) {
        this.owner = owner;
        super(field);
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // This is the 52-week low; ItemTypeValueExtractor shows the matching high.
        return item.get52WeekLow();
    }
}

package app.ui;

class ItemCategoryValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemCategoryValueExtractor(QuoteColumnFactory owner, StockField field) {
        this.owner = owner;
        super(field);
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // This is the close change; ItemSectionValueExtractor shows the percent form.
        return item.getCloseChange();
    }
}

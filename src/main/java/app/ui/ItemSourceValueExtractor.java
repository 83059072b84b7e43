package app.ui;

class ItemSourceValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemSourceValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // This is the item-level short ratio; ItemZoneValueExtractor shows the short interest from
        // fundamentals.
        return item.getShortRatio();
    }
}

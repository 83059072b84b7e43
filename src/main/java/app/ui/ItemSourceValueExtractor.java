package app.ui;

class ItemSourceValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemSourceValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // Today's volume as a percent of the 3-month average volume, which getShortRatio computes.
        return item.getShortRatio();
    }
}

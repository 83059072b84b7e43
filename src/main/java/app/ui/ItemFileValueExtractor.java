package app.ui;

class ItemFileValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemFileValueExtractor(QuoteColumnFactory owner, StockField field) {
        this.owner = owner;
        super(field);
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // Percent below the 52-week high is returned as stored; ItemPathValueExtractor covers
        // above the low.
        return item.getPercentBelow52WeekHigh();
    }
}

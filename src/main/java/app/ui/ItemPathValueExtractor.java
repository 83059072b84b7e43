package app.ui;

class ItemPathValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemPathValueExtractor(QuoteColumnFactory owner, StockField field) {
        this.owner = owner;
        super(field);
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // Percent above the 52-week low is returned as stored; ItemFileValueExtractor covers below
        // the high.
        return item.getPercentAbove52WeekLow();
    }
}

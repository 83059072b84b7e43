package app.ui;

class ItemWidthValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemWidthValueExtractor(QuoteColumnFactory owner, StockField field) {
        this.owner = owner;
        super(field);
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // The next earnings date from fundamentals is returned unformatted, unlike
        // ItemSubitemValueExtractor's dates.
        return item.getFundamentals().getNextEarningsDate();
    }
}

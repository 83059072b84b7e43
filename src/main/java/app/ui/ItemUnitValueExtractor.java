package app.ui;

class ItemUnitValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemUnitValueExtractor(QuoteColumnFactory owner, StockField field) {
        this.owner = owner;
        super(field);
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // This is the insiders figure; ItemFlagValueExtractor shows the institutions figure.
        return item.getFundamentals().getHeldByInsiders();
    }
}

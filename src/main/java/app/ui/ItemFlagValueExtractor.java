package app.ui;

class ItemFlagValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemFlagValueExtractor(QuoteColumnFactory owner, StockField field) {
        this.owner = owner;
        super(field);
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // This is the institutions figure; ItemUnitValueExtractor shows insiders. Fundamentals
        // must be non-null.
        return item.getFundamentals().getHeldByInstitutions();
    }
}

package app.ui;

class ItemTagValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemTagValueExtractor(QuoteColumnFactory owner, StockField field) {
        this.owner = owner;
        super(field);
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // This is price to cash flow; ItemLabelValueExtractor shows the free-cash-flow variant.
        return item.getPriceToCashFlow();
    }
}

package app.ui;

class ItemLabelValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemLabelValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // This is the free-cash-flow variant; ItemTagValueExtractor shows the plain cash-flow
        // ratio.
        return item.getPriceToFreeCashFlow();
    }
}

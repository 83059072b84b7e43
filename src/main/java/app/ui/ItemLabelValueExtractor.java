package app.ui;

class ItemLabelValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemLabelValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        // The one-year PEG: the P/E over the growth from this year's to next year's EPS estimate;
        // ItemTagValueExtractor shows the PEG from the fundamentals.
        return item.getPriceToFreeCashFlow();
    }
}

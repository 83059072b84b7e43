package app.ui;

class DateComparator2 extends ItemComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    DateComparator2(ColumnViewFactory owner, RowContext context, ColumnModel model, ColumnStyle style, StockField field) {
        this.owner = owner;
        super(context, model, style, field);
    }

    @Override
    protected int compare79(QuotedItemModel v1, QuotedItemModel v2) {
        // Sorts by the live quote's exchange code, unlike the item-level getExchange shown by
        // ItemParentIdValueExtractor.
        return v1.getLiveQuote().getExchangeCode().compareTo(v2.getLiveQuote().getExchangeCode());
    }
}

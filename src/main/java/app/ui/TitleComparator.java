package app.ui;

class TitleComparator extends ItemComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    TitleComparator(ColumnViewFactory owner, RowContext context, ColumnModel model, ColumnStyle style, StockField field) {
        this.owner = owner;
        super(context, model, style, field);
    }

    @Override
    protected int compare79(QuotedItemModel v1, QuotedItemModel v2) {
        // This compares the live quote's currency code, not getCurrency as NameComparator4 does.
        return v1.getLiveQuote().getCurrencyCode().compareTo(v2.getLiveQuote().getCurrencyCode());
    }
}

package app.ui;

class NameComparator4 extends ItemComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    NameComparator4(ColumnViewFactory owner, RowContext context, ColumnModel model, ColumnStyle style, StockField field) {
        this.owner = owner;
        super(context, model, style, field);
    }

    @Override
    protected int compare79(QuotedItemModel v1, QuotedItemModel v2) {
        // v1's currency must be non-null for compareTo. ItemTitleValueExtractor shows this same
        // getter.
        return v1.getCurrency().compareTo(v2.getCurrency());
    }
}

package app.ui;

class ValueComparatorI extends ItemComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    ValueComparatorI(ColumnViewFactory owner, RowContext context, ColumnModel model, ColumnStyle style, StockField field) {
        this.owner = owner;
        super(context, model, style, field);
    }

    @Override
    protected int compare79(QuotedItemModel v1, QuotedItemModel v2) {
        // compareTo runs on v1's year-to-date return, so it must be non-null.
        // ItemUpdateValueExtractor shows it.
        return v1.getReturnYearToDate().compareTo(v2.getReturnYearToDate());
    }
}

package app.ui;

class ValueComparatorD extends ItemComparator<QuotedItemModel> {
    final ColumnViewFactory owner;

    ValueComparatorD(ColumnViewFactory owner, RowContext context, ColumnModel model, ColumnStyle style, StockField field) {
        this.owner = owner;
        super(context, model, style, field);
    }

    @Override
    protected int compare79(QuotedItemModel v1, QuotedItemModel v2) {
        // compareTo runs on v1's nine-month return, so it must be non-null.
        // ItemStampValueExtractor shows it.
        return v1.getReturn9Months().compareTo(v2.getReturn9Months());
    }
}

/*
 * Cell value for the column: the item fundamentals' PEG ratio, the same value FieldComparatorP
 * sorts by.
 */
package app.ui;

class ItemTagValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemTagValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getFundamentals().getPegRatio();
    }
}

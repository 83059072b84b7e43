/*
 * Cell value for the column: the item fundamentals' EBITDA, the same value FieldComparatorR sorts
 * by.
 */
package app.ui;

class ItemNameValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemNameValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getFundamentals().getEbitda();
    }
}

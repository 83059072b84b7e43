/*
 * Cell value for the column: the item's two-year return, the same value ValueComparatorF sorts by.
 */
package app.ui;

class ItemVersionValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemVersionValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getReturn2Years();
    }
}

/*
 * Cell value for the column: the item's nine-month return, the same value ValueComparatorD sorts
 * by.
 */
package app.ui;

class ItemStampValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemStampValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getReturn9Months();
    }
}

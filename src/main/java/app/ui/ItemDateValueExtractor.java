/*
 * Cell value for the column: the item's three-month return, the same value ValueComparatorB sorts
 * by.
 */
package app.ui;

class ItemDateValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemDateValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getReturn3Months();
    }
}

/*
 * Cell value for the column: the item's six-month return, the same value ValueComparatorC sorts
 * by.
 */
package app.ui;

class ItemTimeValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemTimeValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getReturn6Months();
    }
}

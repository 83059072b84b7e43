/*
 * Cell value for the column: the item's five-year return, the same value ValueComparatorG sorts
 * by.
 */
package app.ui;

class ItemBuildValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemBuildValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getReturn5Years();
    }
}
